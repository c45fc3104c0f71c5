/*
 * Tests Facebook sign-in by writing a properties file for a made-up account and pointing
 * FacebookAccount.ACCOUNT_PROPERTY at it, so the Facebook button on LoginActivity and
 * SignupActivity signs in as that account. registerWithFacebook creates a server user linked to
 * the id, and check asks the server which user an id belongs to, so tests can compare the app's
 * stored user_data with the server's answer. Login opens MainActivity only for a linked id.
 * Sign-up either logs a linked id in and sends the saved push token, or fills the form from the
 * account and links the id on submit.
 */
package com.rentenix.life;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookAccount;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.LoginActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.activties.SignupActivity;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.Example;
import com.rentenix.life.retrofit.RestClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Facebook sign-in on the Login and Sign up screens. */
public class FacebookTest extends AppTestBase {

    /**
     * Clears the account after each test so no later test signs in as it.
     */
    @After
    public void clearAccount() {
        System.clearProperty(FacebookAccount.ACCOUNT_PROPERTY);
    }

    @Test
    public void loginKnownIdOpensMainUnknownAsksToSignUp() throws Exception {
        String fbId = facebookAccount("male");
        Data user = registerWithFacebook(fbId);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen, R.id.tvFacebook);
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(user.data._id, Prefs.with(app).getObject("user_data", Data.class).data._id);

        // A second call writes a fresh id that no user is linked to.
        facebookAccount("male");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.tvFacebook);
        waitFor(() -> "Please SignUp".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(again));
    }

    @Test
    public void signUpKnownIdLogsInAndSendsToken() throws Exception {
        String fbId = facebookAccount("male");
        Data user = registerWithFacebook(fbId);
        String token = "token-" + fbId;
        // Saved before the screen opens so the sign-up flow can carry it to the server as the
        // device token.
        Prefs.with(app).save("push_token", token);
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
        click(screen, R.id.tvFacebook);
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(user.data._id, Prefs.with(app).getObject("user_data", Data.class).data._id);
        waitFor(() -> token.equals(check(fbId).data.data.deviceToken));
    }

    @Test
    public void signUpUnknownIdFillsFormAndLinksAccount() throws Exception {
        String fbId = facebookAccount("female");
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().get();
        click(screen, R.id.tvFacebook);
        // The form is filled from the account file: the name, the 04/15/1995 birthday reformatted
        // as 15 Apr 1995, the email, and the gender in upper case.
        waitFor(() -> text(screen, R.id.etName).equals("Fb " + fbId));
        assertEquals("15 Apr 1995", text(screen, R.id.tvDate));
        assertEquals(fbId + "@fb.example", text(screen, R.id.etEmail));
        waitFor(() -> text(screen, R.id.tvGender).equals("FEMALE"));

        // Signing up now links the Facebook id to the new account.
        type(screen, R.id.etPhoneNumebre, newPhone());
        click(screen, R.id.tvLogin);
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(Prefs.with(app).getObject("user_data", Data.class).data._id, check(fbId).data.data._id);
    }

    /** Writes a Facebook account with a fresh id and makes it the one that signs in. */
    private String facebookAccount(String gender) throws IOException {
        // Built from newPhone so each call gets its own id.
        String fbId = "fb" + newPhone();
        File file = File.createTempFile("facebook", ".properties");
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            out.write("id=" + fbId + "\nname=Fb " + fbId + "\nemail=" + fbId + "@fb.example\ngender=" + gender
                    + "\nbirthday=04/15/1995\n");
        }
        System.setProperty(FacebookAccount.ACCOUNT_PROPERTY, file.getPath());
        return fbId;
    }

    /** Registers, as another phone would, a user whose account is linked to the Facebook id. */
    private Data registerWithFacebook(String fbId) throws IOException {
        HashMap<String, String> form = registration("Fb User", newPhone());
        form.put("fbId", fbId);
        return RestClient.getModalApiService(app).register(form).execute().body().data;
    }

    /**
     * Rethrows IOException as unchecked so the lookup can sit inside waitFor conditions.
     */
    private Example check(String fbId) {
        HashMap<String, String> form = new HashMap<>();
        form.put("fbId", fbId);
        try {
            return RestClient.getModalApiService(app).fbIdCheck(form).execute().body();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Intent started(Activity activity) {
        // A one-element array holds the result because a lambda can only capture effectively final
        // locals. The condition stores each intent it sees and succeeds on the first non-null one.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
