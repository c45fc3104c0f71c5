/*
 * Tests the Contacts tab against an address book read from a CSV file named by the contacts.file
 * property, each row holding an id, name, number and type code. Each test writes the rows, builds
 * MainActivity, switches to the tab and waits for the rvChat list to fill. The first test checks
 * order, labels, taps, search and a second visit. The second checks that the sync goes in batches
 * of a hundred and leaves out the user's own number. The third checks a search typed before the
 * first load. The property is cleared after each test so later tests do not read that file.
 */
package com.rentenix.life;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.model.ContactData;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.SyncNumber;
import com.rentenix.life.retrofit.RestClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Contacts tab. */
public class ContactsTest extends AppTestBase {

    @After
    public void useDefaultContacts() {
        System.clearProperty("contacts.file");
    }

    @Test
    public void appUsersFirstOthersInvitedSearchOpensChat() throws Exception {
        Data me = signIn("Contacts Owner");
        Data priya = register("Priya", newPhone());
        HashMap<String, String> status = new HashMap<>();
        status.put("status", "At the gym");
        // A status set on the server is expected as that contact's second line.
        RestClient.getModalApiService(app).updateStatus("bearer " + priya.access_token, status).execute();
        Data omar = register("Omar", newPhone());
        HashMap<String, String> block = new HashMap<>();
        block.put("id", omar.data._id);
        block.put("status", "BLOCK");
        // Blocked before the list loads, so that contact's row is labelled Blocked.
        RestClient.getModalApiService(app).blockFriend("bearer " + me.access_token, block).execute();
        // Numbers come in several forms (+91 and a space, a leading 0, a landline with type 3);
        // the landline row is expected to be left out, since only three rows appear.
        List<String> rows = new ArrayList<>(Arrays.asList("1,Priya Contact,+91 " + priya.data.phoneNo + ",2",
                "2,Anil Stranger,+91 " + newPhone() + ",2", "3,Omar,0" + omar.data.phoneNo + ",2", "4,Omar Office,080 1234 5678,3"));
        contacts(rows);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvContacts);
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 3);
        // App users come before contacts to invite.
        assertRow(main, 0, "Omar", "Blocked", "Hey there! I am using Life.");
        assertRow(main, 1, "Priya Contact", "Mobile", "At the gym");
        View invite = assertRow(main, 2, "Anil Stranger", "Invite", null);
        // Only the two registered contacts are kept under app_contacts.
        assertEquals(2, Prefs.with(app).getObject("app_contacts", ContactData.class).getUserDetails().size());

        // Tapping an invite row starts an sms: intent with the invite text; tapping the blocked
        // user's row starts nothing.
        invite.performClick();
        Intent sms = nextStarted(main);
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Check out"));
        row(main, 0).performClick();
        assertNull(nextStarted(main));

        // type sets the text directly, and the count is checked with no wait, so the filter has to
        // apply at once.
        type(main, R.id.etSearch, "pri");
        assertEquals(1, list(main).getAdapter().getItemCount());
        row(main, 0).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity1.class.getName(), chat.getComponent().getClassName());
        assertEquals(priya.data._id, chat.getStringExtra("userId"));

        // the next visit starts from the kept list and syncs the address book again
        rows.add("5,Nina New,+91 " + newPhone() + ",2");
        contacts(rows);
        click(main, R.id.tvChat);
        click(main, R.id.tvContacts);
        waitFor(() -> list(main).getAdapter().getItemCount() >= 4);
        // Waiting for at least four and then asserting exactly four makes a list that overshoots
        // fail instead of waiting.
        assertEquals(4, list(main).getAdapter().getItemCount());
        assertRow(main, 3, "Nina New", "Invite", null);
    }

    @Test
    public void syncsInBatchesOfHundredAndLeavesOutTheOwnNumber() throws Exception {
        Data me = signIn("Many Contacts");
        List<String> rows = new ArrayList<>();
        rows.add("0,Myself,+91 " + me.data.phoneNo + ",2");
        for (int i = 1; i <= 150; i++) {
            rows.add(i + ",Contact " + i + "," + newPhone() + ",2");
        }
        contacts(rows);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvContacts);
        // one task at a time, so the answer to the first batch is seen before the next one's
        long end = System.currentTimeMillis() + 10000;
        while (Prefs.with(app).getObject("contacts", ContactData.class) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        int first = Prefs.with(app).getObject("contacts", ContactData.class).getUserDetails().size();
        // 100 numbers, less the own one if it was among them
        assertTrue(String.valueOf(first), first == 100 || first == 99);
        // 151 rows go in, and the own number is never kept, so 150 remain.
        waitFor(() -> list(main).getAdapter().getItemCount() == 150);
        List<SyncNumber> kept = Prefs.with(app).getObject("contacts", ContactData.class).getUserDetails();
        assertEquals(150, kept.size());
        for (SyncNumber number : kept) {
            assertNotEquals(me.data.phoneNo, number.number);
        }
    }

    @Test
    public void searchTypedBeforeTheFirstListIsAppliedToIt() throws Exception {
        signIn("Early Searcher");
        contacts(Arrays.asList("1,Zara Early,+91 " + newPhone() + ",2", "2,Yash Early,+91 " + newPhone() + ",2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Runnable> reads = new ArrayList<>();
        // Background tasks are collected in reads instead of run, holding back the address-book
        // read until the search text is typed.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        click(main, R.id.tvContacts);
        type(main, R.id.etSearch, "zar");
        // Releasing the first held read lets the list load, and the filter typed earlier must
        // already apply to it.
        reads.get(0).run();
        waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getItemCount() == 1);
        assertRow(main, 0, "Zara Early", "Invite", null);
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rvChat);
    }

    /**
     * Rows exist only after layout, so the list is laid out before each lookup.
     */
    private static View row(MainActivity main, int position) {
        RecyclerView list = list(main);
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row's name, label and second line (null: the contact's number). */
    private static View assertRow(MainActivity main, int position, String name, String label, String line) {
        View row = row(main, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(label, ((TextView) row.findViewById(R.id.tvMessageTime)).getText().toString());
        String second = ((TextView) row.findViewById(R.id.tvMessage)).getText().toString();
        // With no expected line, the second line must look like a phone number: an optional + then
        // at least ten digits or spaces.
        assertTrue(second, line == null ? second.matches("\\+?[0-9 ]{10,}") : second.equals(line));
        return row;
    }

    /** Makes the contacts stand-in answer these rows (id,name,number,type). */
    private static void contacts(List<String> rows) throws Exception {
        // Each call writes a new temporary file, removed when the JVM exits, and points the
        // property at it.
        File file = File.createTempFile("contacts", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), rows);
        System.setProperty("contacts.file", file.getAbsolutePath());
    }
}
