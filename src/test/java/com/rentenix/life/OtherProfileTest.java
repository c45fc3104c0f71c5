/*
 * Checks OtherUserProfileActivity as opened from a chat header. The other user's status, hobbies
 * and both cards are set straight through ApiService; then openFromChat builds ChatActivity1 for
 * that user, taps the header, and builds the profile from the intent it started. The second test
 * covers a user with nothing filled in and an id the server does not know.
 */
package com.rentenix.life;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenix.life.activties.OtherUserProfileActivity;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.model.Data;
import com.rentenix.life.retrofit.ApiService;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Another user's profile, opened from the chat header. */
public class OtherProfileTest extends AppTestBase {

    @Test
    public void chatHeaderOpensTheOtherUsersProfile() throws Exception {
        signIn("Profile Viewer");
        // The viewer is signed in; the other user is only registered, and its token is used to
        // fill its profile.
        Data other = register("Other Person", newPhone());
        ApiService api = RestClient.getModalApiService(app);
        String auth = "bearer " + other.access_token;
        // Each call runs synchronously, so the server holds the data before the profile is opened.
        api.updateStatus(auth, form("status", "Out hiking")).execute();
        // The hobby string has spaces around names and an empty entry, yet three tags are
        // expected: names are trimmed and empty ones dropped.
        api.addHobbies(auth, form("hobbies", "Chess , Art,,Music")).execute();
        api.updateAdhar(auth, form("firstName", "Other", "lastName", "Person", "number", "987698769876")).execute();
        api.updateVoter(auth, form("firstName", "Other", "lastName", "Person", "number", "VOT987")).execute();

        OtherUserProfileActivity profile = openFromChat(other.data._id);
        TextView name = profile.findViewById(R.id.tvName);
        // The profile is filled from the server's answer, so the name is awaited before any field
        // is read.
        waitFor(() -> name.getText().toString().equals("Other Person"));
        // Date of birth is expected as a two-digit day, short month name and year.
        assertEquals("01 Jan 1990", text(profile, R.id.tvDob));
        assertEquals("Out hiking", text(profile, R.id.tvBio));
        assertEquals("987698769876", text(profile, R.id.etAdharValue));
        assertEquals("VOT987", text(profile, R.id.etVoterVaalue));
        ViewGroup tags = profile.findViewById(R.id.fvInterst);
        assertEquals(3, tags.getChildCount());
        assertEquals("Chess", ((TextView) tags.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Music", ((TextView) tags.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void emptyBioShowsThePlaceholderAndAnUnknownUserTheServersReason() throws Exception {
        signIn("Profile Viewer Two");
        Data quiet = register("Quiet Person", newPhone());
        OtherUserProfileActivity profile = openFromChat(quiet.data._id);
        waitFor(() -> text(profile, R.id.tvName).equals("Quiet Person"));
        // An empty status shows the using_life string instead.
        assertEquals(app.getString(R.string.using_life), text(profile, R.id.tvBio));
        // With no card saved, the card field is empty and no hobby tags are added.
        assertEquals("", text(profile, R.id.etAdharValue));
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.fvInterst)).getChildCount());

        // An unknown userId makes the profile fetch fail, and the server's message is shown as a
        // toast.
        Robolectric.buildActivity(OtherUserProfileActivity.class,
                new Intent(app, OtherUserProfileActivity.class).putExtra("userId", "no-such-user")).setup();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the chat with the user and taps its header. */
    private OtherUserProfileActivity openFromChat(String userId) {
        // The chat is opened for the user with a name extra, and its header leads to the profile.
        ChatActivity1 chat = Robolectric.buildActivity(ChatActivity1.class,
                new Intent(app, ChatActivity1.class).putExtra("userId", userId).putExtra("name", "x")).setup().get();
        click(chat, R.id.llHeader);
        // The profile is built from the intent the header tap started, so it carries the chat's
        // user.
        return Robolectric.buildActivity(OtherUserProfileActivity.class, nextStarted(chat)).setup().get();
    }

    private static String text(OtherUserProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static HashMap<String, String> form(String... keysAndValues) {
        HashMap<String, String> form = new HashMap<>();
        // Reads arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) form.put(keysAndValues[i], keysAndValues[i + 1]);
        return form;
    }
}
