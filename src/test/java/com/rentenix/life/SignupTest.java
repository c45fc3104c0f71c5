/*
 * Drives SignupActivity on its own, without the rest of the app. One test fills the form through
 * its pickers and checks both the user saved in Prefs and what a later login returns from the
 * server. Another shows the form's errors one at a time as fields are filled, then the server's
 * refusal of a phone number it already has. A third follows the terms link. text and error read a
 * view's text and its error.
 */
package com.rentenix.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.activties.SignupActivity;
import com.rentenix.life.activties.TermsActivity;
import com.rentenix.life.model.Data;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-up form and its rules, and the terms link. */
public class SignupTest extends AppTestBase {

    @Test
    public void signUpWithFormRegistersAndOpensMain() throws Exception {
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
        String phone = newPhone();
        type(screen, R.id.etName, "Neha Rao");

        click(screen, R.id.tvDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 3 is April and the field should read "05 Apr 1995".
        picker.getDatePicker().updateDate(1995, 3, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(screen, R.id.tvDate).equals("05 Apr 1995"));

        click(screen, R.id.tvGender);
        // Item 1 is the second choice of the gender list, expected to be FEMALE.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor(() -> text(screen, R.id.tvGender).equals("FEMALE"));

        type(screen, R.id.etEmail, phone + "@mail.example");
        type(screen, R.id.etPhoneNumebre, phone);
        click(screen, R.id.tvLogin);
        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(screen)) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // After sign-up the app keeps the server's answer in Prefs under "user_data", with a
        // non-empty token.
        Data saved = Prefs.with(app).getObject("user_data", Data.class);
        assertFalse(saved.access_token.isEmpty());
        assertEquals("Neha Rao", saved.data.name);

        // The server knows the user as another phone would log in.
        HashMap<String, String> form = new HashMap<>();
        // Logging in again with the same email and phone must give the same user id, which proves
        // the server stored the sign-up.
        form.put("email", phone + "@mail.example");
        form.put("phoneNumber", phone);
        Data server = RestClient.getModalApiService(app).login(form).execute().body().data;
        assertEquals(saved.data._id, server.data._id);
        assertEquals("05 Apr 1995", server.data.dob);
        assertEquals("FEMALE", server.data.gender);
        // The app sends the number with the "+91" prefix as the complete phone.
        assertEquals("+91" + phone, server.data.completePhone);
    }

    @Test
    public void signUpRulesShowErrorsAndRefusal() throws Exception {
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Errors appear one at a time in field order: name first, then date.
        click(screen, R.id.tvLogin);
        assertEquals("empty", error(screen, R.id.etName));

        type(screen, R.id.etName, "Ravi");
        click(screen, R.id.tvLogin);
        assertEquals("empty", error(screen, R.id.tvDate));

        // type writes straight into the date and gender views, skipping their dialogs.
        type(screen, R.id.tvDate, "01 Jan 1990");
        type(screen, R.id.tvGender, "MALE");
        click(screen, R.id.tvLogin);
        assertEquals("empty", error(screen, R.id.etEmail));

        // An address without "@" passes the emptiness check, so the next error is on the empty
        // phone field.
        type(screen, R.id.etEmail, "ravi.example.com");
        click(screen, R.id.tvLogin);
        assertEquals("empty", error(screen, R.id.etPhoneNumebre));

        String phone = newPhone();
        type(screen, R.id.etPhoneNumebre, phone);
        click(screen, R.id.tvLogin);
        // The email format is checked only once every field is filled.
        assertEquals("Wrong Email", error(screen, R.id.etEmail));
        assertNull(nextStarted(screen));

        // A phone number the server already has is refused with its message.
        register("Other", phone);
        type(screen, R.id.etEmail, "ravi" + phone + "@example.com");
        click(screen, R.id.tvLogin);
        waitFor(() -> "Phone number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(screen));
    }

    @Test
    public void termsLinkOpensTerms() {
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
        click(screen, R.id.terms);
        Intent intent = nextStarted(screen);
        assertEquals(TermsActivity.class.getName(), intent.getComponent().getClassName());
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        // The terms screen must show some text once it is set up.
        assertTrue(text(terms, R.id.tvTerms).length() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when the view shows no error.
        return error == null ? null : error.toString();
    }
}
