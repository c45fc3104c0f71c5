/*
 * Builds the splash screen under Robolectric and checks its start-up work: global state is set,
 * the chat socket connects, a push token is stored, and after a delay the login options appear,
 * whose taps start the login and sign-up screens. The second test saves a login first and expects
 * the splash to go straight to the main screen.
 */
package com.rentenix.life;

import android.view.View;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.LoginActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.activties.SignupActivity;
import com.rentenix.life.activties.SplashActivity;
import com.rentenix.life.utils.AppGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The app starts, the splash stores the push token and offers Login and Sign up. */
public class AppStartTest extends AppTestBase {

    @Test
    public void splashStoresTokenAndOffersLoginAndSignUp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(AppGlobal.regular);
        // The socket connects in the background, so waitFor keeps running the main looper until it
        // reports connected, failing after ten seconds.
        waitFor(() -> AppGlobal.getSocket().connected());
        assertFalse(Prefs.with(app).getString("push_token", "").isEmpty());

        // The paused main looper's clock is moved 1.5 s ahead, so delayed splash work runs before
        // the options' visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lvLoginOptoins).getVisibility());
        // Each started intent is recorded, and nextStarted takes the oldest one not yet read, so
        // each check has to follow its own click.
        click(splash, R.id.tvLogin);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        click(splash, R.id.tvSignUp);
        assertEquals(SignupActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void savedLoginGoesStraightToMain() throws Exception {
        // The login is saved under user_data before the splash is built, so the splash already
        // finds it when created.
        signIn("Saved User");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
