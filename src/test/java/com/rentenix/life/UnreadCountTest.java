/*
 * Checks the unread count the app keeps in Prefs for a one-to-one chat. A peer messages the
 * signed-in user while only MainActivity is open. The test waits for the count, stored under
 * "<peer id>Count", to go to 1 and then 2, and for the last message's date, stored under "<peer
 * id>date", to be saved. Opening the chat from its row resets the count to 0, and a message that
 * arrives while the chat is open leaves it at 0. Back on the main list, the row shows the latest
 * message with its count hidden. The helpers received, rowWith and hasText come from ChatTest.
 */
package com.rentenix.life;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.model.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.rentenix.life.ChatTest.hasText;
import static com.rentenix.life.ChatTest.received;
import static com.rentenix.life.ChatTest.rowWith;
import static org.junit.Assert.assertEquals;

/** A message for a chat that is not open counts as unread until that chat opens. */
public class UnreadCountTest extends AppTestBase {

    @Test
    public void messageForAClosedChatRaisesItsCountUntilTheChatOpens() throws Exception {
        Data me = signIn("Asha Unread");
        Data ravi = register("Ravi Unread", newPhone());
        Peer peer = new Peer(ravi);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rvChat = main.get().findViewById(R.id.rvChat);
        // the phone's socket has joined once the peer hears it is connected
        waitFor(() -> received(peer, 201, "userId", me.data._id) != null);
        // The counter is a string under this key; it is "" while unset.
        String count = ravi.data._id + "Count";

        peer.send(me.data._id, false, "Are you there?");
        waitFor(() -> "1".equals(Prefs.with(app).getString(count, "")));
        peer.send(me.data._id, false, "Hello?");
        waitFor(() -> "2".equals(Prefs.with(app).getString(count, "")));
        // The saved date must be the date field of the "Hello?" message the peer got back.
        assertEquals(received(peer, 200, "message", "Hello?").getString("date"),
                Prefs.with(app).getString(ravi.data._id + "date", ""));
        // The chat row must show the count 2 once the list has refreshed.
        waitFor(() -> rowWith(rvChat, "Ravi Unread") != null && hasText(rowWith(rvChat, "Ravi Unread"), "2"));

        rowWith(rvChat, "Ravi Unread").performClick();
        Intent open = nextStarted(main.get());
        ActivityController<ChatActivity1> chat = Robolectric.buildActivity(ChatActivity1.class, open).setup();
        // The count is already 0 when the chat screen's setup returns.
        assertEquals("0", Prefs.with(app).getString(count, ""));
        // a message for the open chat is not counted
        peer.send(me.data._id, false, "Now you see it");
        waitFor(() -> rowWith((RecyclerView) chat.get().findViewById(R.id.rvMessages), "Now you see it") != null);
        assertEquals("0", Prefs.with(app).getString(count, ""));

        // Closing the chat and resuming MainActivity makes the list load again, so the row shows
        // the last message.
        chat.pause().stop().destroy();
        main.pause().resume();
        waitFor(() -> rowWith(rvChat, "Now you see it") != null);
        assertEquals(View.GONE, rowWith(rvChat, "Ravi Unread").findViewById(R.id.tvMessageCount).getVisibility());
        // Closes the peer's socket at the end of the test.
        peer.socket.disconnect();
    }
}
