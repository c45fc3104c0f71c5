/*
 * Tests LoginActivity. A user registered on the server logs in with email and phone, MainActivity
 * opens, and user_data holds the returned token and profile. The field rules are checked in order
 * (email empty, then phone empty, then email format), each shown as the field's error. An unknown
 * number gets the server's message as a toast, with nothing started or saved.
 */
package com.rentenix.life;

import android.content.Intent;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.LoginActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.model.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Log in with email and phone, its field rules and the server's refusal. */
public class LoginTest extends AppTestBase {

    @Test
    public void logInWithEmailAndPhoneOpensMain() throws Exception {
        String phone = newPhone();
        Data user = register("Kiran Das", phone);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.etEmail, phone + "@example.com");
        type(screen, R.id.etPhoneNumebre, phone);
        click(screen, R.id.tvLogin);
        // The array lets the waitFor lambda keep the intent it found, since lambdas capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(screen)) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        Data saved = Prefs.with(app).getObject("user_data", Data.class);
        assertFalse(saved.access_token.isEmpty());
        assertEquals(user.data._id, saved.data._id);
        assertEquals("Kiran Das", saved.data.name);
    }

    @Test
    public void logInRulesAndRefusal() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen, R.id.tvLogin);
        assertEquals("empty", error(screen, R.id.etEmail));

        // An email without an @ is still refused, but only after the phone check, so the phone
        // error shows first.
        type(screen, R.id.etEmail, "nobody.example.com");
        click(screen, R.id.tvLogin);
        assertEquals("empty", error(screen, R.id.etPhoneNumebre));

        String phone = newPhone();
        type(screen, R.id.etPhoneNumebre, phone);
        click(screen, R.id.tvLogin);
        assertEquals("Wrong Email", error(screen, R.id.etEmail));

        // Nobody has this number: the server refuses and the screen shows its message.
        type(screen, R.id.etEmail, phone + "@example.com");
        click(screen, R.id.tvLogin);
        waitFor(() -> "Email or phone number is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(screen));
        assertNull(Prefs.with(app).getString("user_data", null));
    }

    /**
     * Returns null when the field has no error, so callers can compare without a null check.
     */
    private static String error(LoginActivity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
