/*
 * Tests forwarding. Ravi's and Meena's Peer connections send the user messages, and the user makes
 * a group with Ravi through the API. In ChatActivity1 with Ravi, long-pressing two messages
 * reveals the forward action, which opens FwdMessageUsersActivity. Picking Meena opens her chat,
 * and both messages reach her peer with the user as sender. Picking the group from the same list
 * opens GroupChatActivity1, and the forward reaches Ravi's peer addressed to the group.
 */
package com.rentenix.life;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.rentenix.life.activties.FwdMessageUsersActivity;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.Data;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static com.rentenix.life.ChatTest.received;
import static com.rentenix.life.ChatTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Messages picked by long press are forwarded to a chosen user or group. */
public class ForwardTest extends AppTestBase {

    @Test
    public void selectedMessagesAreForwardedToTheChosenChat() throws Exception {
        Data me = signIn("Asha Fwd");
        Data ravi = register("Ravi Fwd", newPhone());
        Data meena = register("Meena Fwd", newPhone());
        Peer pr = new Peer(ravi), pm = new Peer(meena);
        // Meena messages the user as well, so the user has a chat with her before the forward list
        // is opened.
        pm.send(me.data._id, false, "Meena says hi");
        pr.send(me.data._id, false, "Pass this on");
        pr.send(me.data._id, false, "And this");
        // The chat screen is built only after both peers have seen event 200, so the messages it
        // should load have already been sent.
        waitFor(() -> received(pr, 200, "message", "And this") != null && pm.got(200));
        HashMap<String, String> form = new HashMap<>();
        form.put("name", "Fwd Group");
        // userId is a JSON array of member ids, here holding only Ravi.
        form.put("userId", "[\"" + ravi.data._id + "\"]");
        String groupId = RestClient.getModalApiService(app).addGroup("bearer " + me.access_token, form).execute().body().data.groupId;

        Intent intent = new Intent(app, ChatActivity1.class).putExtra("name", "Ravi Fwd").putExtra("userId", ravi.data._id);
        ChatActivity1 chat = Robolectric.buildActivity(ChatActivity1.class, intent).setup().get();
        RecyclerView rv = chat.findViewById(R.id.rvMessages);
        waitFor(() -> rowWith(rv, "And this") != null);
        Menu menu = ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu();
        // The forward action stays hidden until a message is selected.
        assertFalse(menu.findItem(R.id.action_forward).isVisible());
        assertTrue(rowWith(rv, "Pass this on").performLongClick());
        assertTrue(rowWith(rv, "And this").performLongClick());
        // vSelected on the row marks the selection, and waiting for it confirms the long press
        // took effect.
        waitFor(() -> rowWith(rv, "And this").findViewById(R.id.vSelected).getVisibility() == View.VISIBLE);
        waitFor(() -> menu.findItem(R.id.action_forward).isVisible());
        assertTrue(menu.performIdentifierAction(R.id.action_forward, 0));

        FwdMessageUsersActivity list = Robolectric.buildActivity(FwdMessageUsersActivity.class, nextStarted(chat)).setup().get();
        RecyclerView rvList = list.findViewById(R.id.rvList);
        waitFor(() -> rowWith(rvList, "Meena Fwd") != null);
        rowWith(rvList, "Meena Fwd").performClick();
        Intent toMeena = nextStarted(list);
        assertEquals(ChatActivity1.class.getName(), toMeena.getComponent().getClassName());
        // The test waits for the forwarded messages only after the target chat screen is built
        // from the intent.
        Robolectric.buildActivity(ChatActivity1.class, toMeena).setup();
        waitFor(() -> received(pm, 200, "message", "And this") != null);
        assertNotNull(received(pm, 200, "message", "Pass this on"));
        // The sender is the user, not Ravi, who wrote the message.
        assertEquals(me.data._id, received(pm, 200, "message", "And this").getString("senderId"));

        // a group is listed after the users and opens the group chat
        rowWith(rvList, "Fwd Group").performClick();
        Intent toGroup = nextStarted(list);
        assertEquals(GroupChatActivity1.class.getName(), toGroup.getComponent().getClassName());
        Robolectric.buildActivity(GroupChatActivity1.class, toGroup).setup();
        waitFor(() -> received(pr, 200, "receiverId", groupId) != null);
        // Closes both peers' sockets so they stay open no longer than the test.
        pr.socket.disconnect();
        pm.socket.disconnect();
    }
}
