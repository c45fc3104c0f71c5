/*
 * Drives group creation from start to finish. The user signs in and Ravi registers, and a
 * temporary CSV address book lists Ravi's number with punctuation next to a number nobody
 * registered. MainActivity's add-group dialog must refuse an empty name and pass the trimmed name
 * to CreateGroupActivity, whose list must hold only the contact who is on the app. Picking that
 * member and pressing done opens the group chat, and the server's chat list for Ravi then carries
 * the same group.
 */
package com.rentenix.life;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.CreateGroupActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.ContactData;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.User;
import com.rentenix.life.retrofit.RestClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

/** "+" in the Chat tab creates a group from the synced app contacts. */
public class CreateGroupTest extends AppTestBase {

    /**
     * Runs after each test so later tests read the default contacts again instead of this test's
     * temporary file.
     */
    @After
    public void useDefaultContacts() {
        System.clearProperty("contacts.file");
    }

    @Test
    public void namesGroupPicksMembersAndOpensTheGroupChat() throws Exception {
        signIn("Group Maker");
        Data ravi = register("Ravi", newPhone());
        File file = File.createTempFile("contacts", ".csv");
        file.deleteOnExit();
        // With p = 9876543210 the line reads +91 (987) 654-3210, so the app must look past the
        // country code and punctuation to match Ravi. p is cut at 3 and 6, so it needs at least
        // six characters.
        String p = ravi.data.phoneNo;
        // the address book keeps Ravi's number with brackets and a dash
        Files.write(file.toPath(), Arrays.asList("1,Ravi Kumar,+91 (" + p.substring(0, 3) + ") " + p.substring(3, 6) + "-" + p.substring(6) + ",2",
                "2,Not On App,+91 " + newPhone() + ",2"));
        // Set before any activity is built, so the screens under test see this file.
        System.setProperty("contacts.file", file.getAbsolutePath());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ivAddGroup);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("New Group", ((TextView) ask.findViewById(R.id.tvTitle)).getText().toString());
        ask.findViewById(R.id.tvGo).performClick();
        // Pressing go with the field empty leaves the dialog up with an error and starts nothing.
        assertNotNull(((EditText) ask.findViewById(R.id.etSearch)).getError());
        assertNull(nextStarted(main));
        ((EditText) ask.findViewById(R.id.etSearch)).setText(" Trip ");
        ask.findViewById(R.id.tvGo).performClick();
        assertFalse(ask.isShowing());
        Intent create = nextStarted(main);
        assertEquals("Trip", create.getStringExtra("groupName"));

        CreateGroupActivity screen = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvChat);
        // Only Ravi matches, so the list settles at one row, and the saved app_contacts agrees.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, Prefs.with(app).getObject("app_contacts", ContactData.class).getUserDetails().size());
        click(screen, R.id.tvDone);
        assertEquals("Please Select at least One Member", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));

        // Lays the list out so the view holder for position 0 exists before it is looked up.
        laidOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        row.performClick();
        click(screen, R.id.tvDone);
        waitFor(() -> screen.isFinishing());
        Intent chat = nextStarted(screen);
        assertEquals(GroupChatActivity1.class.getName(), chat.getComponent().getClassName());
        assertEquals("Trip", chat.getStringExtra("name"));
        // the member sees the new group in its chat list
        List<User> groups = RestClient.getModalApiService(app).getChatList("bearer " + ravi.access_token).execute().body().data.groups;
        assertEquals(1, groups.size());
        assertEquals("Trip", groups.get(0).name);
        // The userId extra handed to the group chat is the group's id on the server.
        assertEquals(chat.getStringExtra("userId"), groups.get(0)._id);
    }
}
