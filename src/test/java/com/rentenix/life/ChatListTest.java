/*
 * Tests the Chat tab's list twice: filled by a server fetch, and from the list cached in
 * preferences when the server refuses the saved login. In the first test, peers on the chat socket
 * send real messages before anything is shown. In both, the phone's preferences (login, unread
 * counts, cached list, per-chat dates) are seeded before MainActivity is built, so the tab finds
 * them on start. Rows are checked through assertRow. Taps, a long press and a swipe are driven on
 * the RecyclerView's view holders, and the swipe callback is reached by reflection on the item
 * touch helper.
 */
package com.rentenix.life;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.chat.Message;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.DataChatList;
import com.rentenix.life.model.Datum;
import com.rentenix.life.model.User;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chat list in the Chat tab. */
public class ChatListTest extends AppTestBase {

    @Test
    public void fetchedChatsShowUnreadFirstOpenOnTapAndBlockOnLongPress() throws Exception {
        Data me = register("Chat Owner", newPhone());
        Data asha = register("Asha", newPhone());
        Data bala = register("Bala", newPhone());
        Peer pa = new Peer(asha);
        Peer pb = new Peer(bala);
        pa.send(me.data._id, false, "hello from Asha");
        pb.send(me.data._id, false, "hi from Bala");
        HashMap<String, String> form = new HashMap<>();
        form.put("name", "Team");
        form.put("type", "GROUP");
        // The members go as the text of a JSON array holding one id.
        form.put("userId", "[\"" + asha.data._id + "\"]");
        // The group is created with the owner's token, and the first peer posts to it with isGroup
        // true, so the list gains a group row with that preview.
        pa.send(RestClient.getModalApiService(app).addGroup("bearer " + me.access_token, form).execute().body().data.groupId, true, "group hello");
        // Each send is answered to its sender with a status 200 chat event: two for the first peer
        // (direct and group) and one for the second mean all three messages are stored before the
        // app fetches.
        waitFor(() -> echoes(pa) == 2 && echoes(pb) == 1);
        // the phone's state: the login, an unread count and an outdated cached list
        Prefs.with(app).save("user_data", me);
        // The unread count is kept as text under the other user's id followed by Count; it is the
        // only count set, so only that row shows a badge.
        Prefs.with(app).save(bala.data._id + "Count", "2");
        DataChatList cached = new DataChatList();
        // This cached user is not in the server's answer, so three rows rather than four show that
        // the fetch replaces the cache.
        cached.users.add(user("gone", "Old Friend"));
        Prefs.with(app).save("chat_list", cached);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rvChat);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The row with unread messages leads the list.
        assertRow(list, 0, "Bala", "hi from Bala", "2");
        assertRow(list, 1, "Asha", "hello from Asha", null);
        assertRow(list, 2, "Team", "group hello", null);
        // The rewritten cache keeps two entries in users, the two direct chats; the group row is
        // not counted among them.
        assertEquals(2, Prefs.with(app).getObject("chat_list", DataChatList.class).users.size());

        row(list, 1).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity1.class.getName(), chat.getComponent().getClassName());
        assertEquals(asha.data._id, chat.getStringExtra("userId"));

        // A long press opens a confirm dialog; confirming blocks that row's user, and a Success
        // toast marks the answer.
        assertTrue(row(list, 1).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        List<String> blocked = new ArrayList<>();
        for (Datum d : RestClient.getModalApiService(app).getBlockedList("bearer " + me.access_token).execute().body().data) {
            blocked.add(d.userId);
        }
        assertEquals(1, blocked.size());
        assertTrue(blocked.contains(asha.data._id));
        // Both peers connect with forceNew, and nothing else in this test closes their
        // connections.
        pa.socket.disconnect();
        pb.socket.disconnect();
    }

    @Test
    public void cachedListPutsUnreadFirstAndSwipeLeftBlanksThePreview() throws Exception {
        Data me = register("Cache Owner", newPhone());
        // A token the server refuses makes every fetch fail, so the screen must work from the
        // cached list alone.
        me.access_token = "expired";
        Prefs.with(app).save("user_data", me);
        DataChatList cached = new DataChatList();
        cached.users.add(user("x", "Xena", "2024-01-05T10:00:00.000Z", "see you"));
        cached.users.add(user("y", "Yusuf", "2024-01-04T10:00:00.000Z", "ok"));
        // A cached user with no name and no message; since only three rows appear, the test
        // expects it left out.
        cached.users.add(user("nameless", ""));
        // Groups are cached apart from users but shown in the same list.
        cached.groups.add(user("z", "Zeta Group", "2024-01-03T10:00:00.000Z", "welcome"));
        Prefs.with(app).save("chat_list", cached);
        // sorted by date x, z, y; x and z unread
        Prefs.with(app).save("xdate", "2024-01-01T00:00:00.000Z");
        Prefs.with(app).save("zdate", "2024-01-02T00:00:00.000Z");
        Prefs.with(app).save("ydate", "2024-01-03T00:00:00.000Z");
        Prefs.with(app).save("xCount", "1");
        Prefs.with(app).save("zCount", "3");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvChat);
        // the server refuses the saved login (token and chat list); the cached list stays
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Both refused calls toast, and after two toasts the latest must read Unauthorized while
        // the adapter still holds the three cached rows.
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(list, 0, "Zeta Group", "welcome", "3");
        assertRow(list, 1, "Xena", "see you", "1");
        assertRow(list, 2, "Yusuf", "ok", null);

        // The item touch helper is the list's first item decoration; its callback is read from the
        // mCallback field by reflection.
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) field(list.getItemDecorationAt(0), "mCallback");
        RecyclerView.ViewHolder xena = list.findViewHolderForAdapterPosition(1);
        // Movement flags keep the swipe directions in bits 8 to 15: for LEFT (4) they hold 4 << 8
        // = 1024, and (1024 >> 8) & 0xff gives 4 back, so only left swipes are allowed.
        assertEquals(ItemTouchHelper.LEFT, (swipe.getMovementFlags(list, xena) >> 8) & 0xff);
        // Calling onSwiped directly skips the swipe animation; the app then records the newest
        // message time under the id followed by deletedTimeStamp.
        swipe.onSwiped(xena, ItemTouchHelper.LEFT);
        // a tap on the row before it is laid out again does nothing
        xena.itemView.performClick();
        assertNull(nextStarted(controller.get()));
        // The stored value is the newest message's date, so the preview goes blank while the
        // unread badge stays.
        assertEquals("2024-01-05T10:00:00.000Z", Prefs.with(app).getString("xdeletedTimeStamp", ""));
        assertRow(list, 1, "Xena", "", "1");
        assertRow(list, 2, "Yusuf", "ok", null);

        // a later message shows again
        cached.users.get(0).msg.add(message("2024-01-06T10:00:00.000Z", "back again"));
        Prefs.with(app).save("chat_list", cached);
        // Pause and resume are expected to make the screen load the cached list again; the refused
        // token still keeps server data out.
        controller.pause().resume();
        assertRow(list, 1, "Xena", "back again", "1");
    }

    /**
     * Counts status 200 events, the server's answers to this peer's own sends.
     */
    private static long echoes(Peer peer) {
        return peer.received.stream().filter(e -> e.optInt("statusCode") == 200).count();
    }

    /**
     * The varargs are either empty, for a user with no messages, or a date then a text for one
     * message.
     */
    private static User user(String id, String name, Object... dateAndText) {
        User user = new User();
        user._id = id;
        user.name = name;
        if (dateAndText.length > 0) {
            user.msg.add(message((String) dateAndText[0], (String) dateAndText[1]));
        }
        return user;
    }

    private static Message message(String date, String text) {
        Message message = new Message();
        message.type = "TEXT";
        message.date = date;
        message.mMessage = text;
        return message;
    }

    private static View row(RecyclerView list, int position) {
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row's name, last-message preview, its time (hh:mm) when there is a preview, and unread badge (null: hidden). */
    private static void assertRow(RecyclerView list, int position, String name, String preview, String badge) {
        View row = row(list, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(preview, ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
        // The time label must start with two digits, a colon and two digits, and may carry a
        // suffix after them.
        assertTrue(((TextView) row.findViewById(R.id.tvMessageTime)).getText().toString().matches("\\d\\d:\\d\\d.*"));
        TextView count = row.findViewById(R.id.tvMessageCount);
        // A hidden badge has to be GONE, not merely INVISIBLE.
        assertEquals(badge == null ? View.GONE : View.VISIBLE, count.getVisibility());
        if (badge != null) {
            assertEquals(badge, count.getText().toString());
        }
    }

    /**
     * Only fields declared by the owner's own class are found, not inherited ones; a missing name
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
