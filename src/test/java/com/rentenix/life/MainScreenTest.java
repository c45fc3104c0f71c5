/*
 * Drives MainActivity after sign-in. Before launch the test posts a notification and registers a
 * receiver for the badge-count broadcast. Opening the screen must show ChatFragment, clear
 * notifications, broadcast a badge of 0 and send the saved push token, which serverToken reads
 * back through the login API. Clicking each of the five tabs must show its fragment and turn only
 * that label green, every fragment left behind must be unregistered from the EventBus, and exactly
 * one AsyncTask must be queued. After that task runs, a second notification followed by a pause
 * and resume must be cleared along with the badge.
 */
package com.rentenix.life;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.fragments.ChatFragment;
import com.rentenix.life.fragments.ContactFragment;
import com.rentenix.life.fragments.MediaFragment;
import com.rentenix.life.fragments.ProfileFragment;
import com.rentenix.life.fragments.SettingFragment;
import com.rentenix.life.model.Data;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the push token sent to the server, badge and notifications cleared on resume. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void opensOnChatSwitchesTabsSendsTokenAndClearsOnResume() throws Exception {
        Data me = signIn("Main User");
        Prefs.with(app).save("push_token", "token-" + me.data._id);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before launch so the assertions below prove that opening the screen clears it.
        notifications.notify(1, notification());
        // a launcher that takes badge counts
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = "org.example.launcher";
        receiver.name = "org.example.launcher.BadgeReceiver";
        // The receiver and its filter give the badge-count broadcast a matching receiver in the
        // package manager.
        shadowOf(app.getPackageManager()).addOrUpdateReceiver(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName(receiver.packageName, receiver.name),
                new IntentFilter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof ChatFragment);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, lastBadge());
        // The token is checked on the server, through login, not in the app.
        waitFor(() -> ("token-" + me.data._id).equals(serverToken(me)));

        // the address book is read only after the Contacts tab has been left
        List<Runnable> reads = new ArrayList<>();
        // AsyncTask work is collected here instead of run, so reads.size() counts the address-book
        // reads.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        int[] tabs = {R.id.tvProfile, R.id.tvContacts, R.id.tvChat, R.id.tvMedia, R.id.tvSettings};
        String[] names = {"Profile", "Contacts", "Chat", "Media", "Settings"};
        Class<?>[] fragments = {ProfileFragment.class, ContactFragment.class, ChatFragment.class, MediaFragment.class, SettingFragment.class};
        List<Fragment> left = new ArrayList<>();
        // The fragment shown at launch is kept too, giving six entries for five tabs.
        left.add(shown(main));
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(tabs[i])).getText().toString());
            click(main, tabs[i]);
            left.add(shown(main));
            assertEquals(fragments[i], shown(main).getClass());
            for (int tab : tabs) {
                // The clicked tab must be green_text and every other tab active_text_color.
                assertEquals(tab == tabs[i] ? main.getColor(R.color.green_text) : main.getColor(R.color.active_text_color),
                        ((TextView) main.findViewById(tab)).getCurrentTextColor());
            }
        }
        assertEquals(1, reads.size());
        // the tabs left behind take no more events
        for (Fragment fragment : left.subList(0, tabs.length)) {
            assertFalse(EventBus.getDefault().isRegistered(fragment));
        }
        reads.get(0).run();
        // Runs the queued read, then idles the main looper so anything it posts is handled before
        // the notification step.
        shadowOf(Looper.getMainLooper()).idle();

        notifications.notify(2, notification());
        // Old broadcasts are dropped so lastBadge sees only the badge sent on resume.
        shadowOf(app).clearBroadcastIntents();
        controller.pause().resume();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, lastBadge());
    }

    private Notification notification() {
        return new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("New message").build();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    /** The badge count of the last badge broadcast, -1 when none was sent. */
    private int lastBadge() {
        // Starts at -1 and keeps overwriting with each matching intent, so the latest broadcast
        // wins.
        int count = -1;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                count = intent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** The device token the server keeps for the user, as its login answer reports it. */
    private String serverToken(Data me) {
        HashMap<String, String> form = new HashMap<>();
        form.put("email", me.data.email);
        form.put("phoneNumber", me.data.phoneNo);
        try {
            // Logging in again with the stored email and phone returns the user record with its
            // deviceToken.
            return RestClient.getModalApiService(app).login(form).execute().body().data.data.deviceToken;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
