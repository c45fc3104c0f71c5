package com.rentenix.life;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.model.Data;
import com.rentenix.life.retrofit.Config;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.stubs.ContactsStubProvider;
import com.rentenix.life.stubs.StubServer;
import com.rentenix.life.utils.ProgressBarDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, started once on loopback, with the
 * contacts stand-in registered. Users other than the one on the phone are made through the same
 * REST calls the app makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final AtomicInteger USERS = new AtomicInteger();

    protected Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        // AppGlobal's constructor reads the setting, so it is set before the app is made.
        if (System.getProperty(Config.BASE_URL_PROPERTY) == null) {
            System.setProperty(Config.BASE_URL_PROPERTY, new StubServer().start().baseUrl());
        }
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsStubProvider.class, "com.android.contacts");
    }

    @After
    public void dismissProgress() {
        // A progress dialog left showing would keep the next test's screens from showing theirs:
        // ProgressBarDialog builds a new one only when none is showing.
        ProgressBarDialog.dismissProgressDialog();
    }

    /** A ten-digit mobile number no other test has used. */
    protected static String newPhone() {
        return String.format("97%08d", (System.nanoTime() / 1000 + USERS.incrementAndGet()) % 100000000L);
    }

    /** Registers a user on the server, as another phone would, and answers its login data. */
    protected Data register(String name, String phone) throws IOException {
        return RestClient.getModalApiService(app).register(registration(name, phone)).execute().body().data;
    }

    /** The sign-up form fields of a user with this name and phone. */
    protected static HashMap<String, String> registration(String name, String phone) {
        HashMap<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("phoneNo", phone);
        form.put("countryCode", "+91");
        form.put("completePhone", "+91" + phone);
        form.put("email", phone + "@example.com");
        form.put("dob", "01 Jan 1990");
        form.put("gender", "MALE");
        return form;
    }

    /** Registers a user and keeps its login on this phone, as LoginActivity does. */
    protected Data signIn(String name) throws IOException {
        Data data = register(name, newPhone());
        Prefs.with(app).save("user_data", data);
        return data;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lays the view out on a 480 x 800 screen, so that a list makes its rows. */
    protected static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Runs the main looper until no progress dialog covers the screen, as a user has to wait. */
    protected static void waitForProgress() {
        waitFor(() -> ProgressBarDialog.dialog == null || !ProgressBarDialog.dialog.isShowing());
    }

    protected static void click(Activity activity, int id) {
        waitForProgress();
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Another user's phone on the chat socket: joins as that user and records what arrives. */
    protected static class Peer {
        public final Socket socket;
        public final List<JSONObject> received = new CopyOnWriteArrayList<>();

        /** Returns once the server has the join: what the peer sends before it is dropped. */
        public Peer(Data user) throws Exception {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            socket = IO.socket(Config.getBaseURL(), options);
            socket.on("chat", args -> received.add((JSONObject) args[0]));
            CountDownLatch joined = new CountDownLatch(1);
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("join",
                    new Object[]{json("accessToken", user.access_token)}, ack -> joined.countDown()));
            socket.connect();
            assertTrue("peer not joined in time", joined.await(10, TimeUnit.SECONDS));
        }

        public void send(String receiverId, boolean isGroup, String text) {
            socket.emit("sendMessage", json("receiverId", receiverId, "isGroup", isGroup, "type", "TEXT", "message", text));
        }

        public boolean got(int statusCode) {
            for (JSONObject event : received) {
                if (event.optInt("statusCode") == statusCode) {
                    return true;
                }
            }
            return false;
        }
    }

    protected static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
