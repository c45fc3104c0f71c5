// The start command's launcher, not a test: Robolectric is the app's host here. It starts the
// server replacement on loopback, points the app's Config at it, registers the contacts stand-in,
// launches the app from its launcher (AppGlobal, then SplashActivity) and saves a PNG of the
// screen that comes up. Run it with: mvn test -Dtest=AppLauncher
package com.rentenix.life.stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rentenix.life.activties.SplashActivity;
import com.rentenix.life.retrofit.Config;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer server = new StubServer().start();
        System.setProperty(Config.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("Server replacement at " + server.baseUrl());
    }

    @Test
    public void launch() throws IOException {
        Robolectric.setupContentProvider(ContactsStubProvider.class, "com.android.contacts");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The login and sign-up options slide in over one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("Screen saved to " + save(splash, "splash"));
    }

    private static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
