/*
 * Tests GroupChatActivity1 for a group of three. openGroup signs the user in, registers Ravi and
 * Meena, creates the group through the API with the user as creator, and opens the screen on it.
 * One test has both members' Peer connections post messages, which must show with the sender's
 * name, and checks that the user's message reaches both peers under the group id without the
 * user's own name. The other opens the member dialog from the header, follows a member to a
 * profile, makes Meena an admin, and then reads the saved members back from the server as Ravi.
 */
package com.rentenix.life;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentenix.life.activties.OtherUserProfileActivity;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.Hobbies;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static com.rentenix.life.ChatTest.hasText;
import static com.rentenix.life.ChatTest.received;
import static com.rentenix.life.ChatTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A group chat of three users, its members and their admins. */
public class GroupChatTest extends AppTestBase {

    /**
     * Filled by openGroup, so each test calls it before using them.
     */
    private Data me, ravi, meena;
    private String groupId;

    /** The user, Ravi and Meena in a group the user made on another phone. */
    private GroupChatActivity1 openGroup(String name) throws Exception {
        me = signIn("Asha " + name);
        ravi = register("Ravi " + name, newPhone());
        meena = register("Meena " + name, newPhone());
        HashMap<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("type", "GROUP");
        // The members are sent as a JSON array of ids, and the creator is not in it.
        form.put("userId", "[\"" + ravi.data._id + "\",\"" + meena.data._id + "\"]");
        groupId = RestClient.getModalApiService(app).addGroup("bearer " + me.access_token, form).execute().body().data.groupId;
        Intent intent = new Intent(app, GroupChatActivity1.class).putExtra("name", name).putExtra("userId", groupId);
        return Robolectric.buildActivity(GroupChatActivity1.class, intent).setup().get();
    }

    @Test
    public void threeUsersTalkAndOthersShowTheirNames() throws Exception {
        GroupChatActivity1 chat = openGroup("Trip");
        Peer pr = new Peer(ravi), pm = new Peer(meena);
        // each peer hears that the user's phone is connected
        waitFor(() -> received(pr, 201, "userId", me.data._id) != null && received(pm, 201, "userId", me.data._id) != null);
        RecyclerView rv = chat.findViewById(R.id.rvMessages);

        pr.send(groupId, true, "Ravi here");
        waitFor(() -> rowWith(rv, "Ravi here") != null);
        assertTrue(hasText(rowWith(rv, "Ravi here"), "Ravi Trip"));
        pm.send(groupId, true, "Meena here");
        waitFor(() -> rowWith(rv, "Meena here") != null);
        assertTrue(hasText(rowWith(rv, "Meena here"), "Meena Trip"));

        type(chat, R.id.etMessage, "Hello both");
        click(chat, R.id.btSend);
        waitFor(() -> received(pr, 200, "message", "Hello both") != null && received(pm, 200, "message", "Hello both") != null);
        assertEquals(groupId, received(pm, 200, "message", "Hello both").getString("receiverId"));
        waitFor(() -> rowWith(rv, "Hello both") != null);
        // Rows for the user's own messages carry no sender name.
        assertFalse(hasText(rowWith(rv, "Hello both"), "Asha Trip"));
        pr.socket.disconnect();
        pm.socket.disconnect();
    }

    @Test
    public void membersOpenProfilesAndTheAdminChoiceIsSaved() throws Exception {
        GroupChatActivity1 chat = openGroup("Club");
        click(chat, R.id.llHeader);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        View view = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        RecyclerView members = view.findViewById(R.id.rvMembers);
        // The creator is marked admin, and Meena starts without the mark.
        assertTrue(hasText(rowWith(members, "Asha Club"), app.getString(R.string.admin)));
        assertFalse(hasText(rowWith(members, "Meena Club"), app.getString(R.string.admin)));

        rowWith(members, "Ravi Club").performClick();
        Intent profile = nextStarted(chat);
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ravi.data._id, profile.getStringExtra("userId"));

        // the admin picks Meena and saves
        View choose = view.findViewById(R.id.btAdmins);
        assertEquals(View.VISIBLE, choose.getVisibility());
        // The first press starts choosing, tapping Meena marks her, and the second press saves,
        // which the Success toast confirms.
        choose.performClick();
        rowWith(members, "Meena Club").performClick();
        assertTrue(hasText(rowWith(members, "Meena Club"), app.getString(R.string.admin)));
        choose.performClick();
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));

        // Read as Ravi through the API, so the check uses what the server stored rather than what
        // the dialog shows.
        List<Hobbies> saved = RestClient.getModalApiService(app).getGroupMembers("bearer " + ravi.access_token, groupId).execute().body().data;
        for (Hobbies member : saved) {
            // Everyone but Ravi must now be admin: the user as creator and Meena as chosen. hobby
            // labels a failing member.
            assertEquals(member.hobby, !member.id.equals(ravi.data._id), member.isAdmin);
        }
    }
}
