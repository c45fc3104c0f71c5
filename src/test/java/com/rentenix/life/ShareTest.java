/*
 * Checks that a photo handed to ShareImageAndVideo can be sent to a user or group picked from its
 * list. The test builds its data through the server: a friend and a blocked user, each reached by
 * one "hi" sent over the signed-in user's own socket, plus a group made with ApiService. It then
 * launches the share screen with the photo as the "image_list" extra and reads and taps its rows.
 * It follows each chat screen the taps start, then polls the friend's socket for the photo. The
 * helpers build forms, read and tap rows, follow started activities and search a peer's received
 * events.
 */
package com.rentenix.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentenix.life.activties.ShareImageAndVideo;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.Image;
import com.rentenix.life.retrofit.ApiService;
import com.rentenix.life.retrofit.Config;
import com.rentenix.life.retrofit.RestClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A photo shared from the Media tab is sent into the user or group chat picked from the list. */
public class ShareTest extends AppTestBase {

    @Test
    public void sharedPhotoIsSentToTheChosenUserAndGroup() throws Exception {
        Data me = signIn("Sharer");
        Data friend = register("Share Friend", newPhone());
        Data blocked = register("Share Blocked", newPhone());
        Peer peer = new Peer(friend);
        Peer mySocket = new Peer(me);
        mySocket.send(friend.data._id, false, "hi");
        mySocket.send(blocked.data._id, false, "hi");
        ApiService api = RestClient.getModalApiService(app);
        String auth = "bearer " + me.access_token;
        // Waits until both "hi" sends have been answered with status 200, so the block and the
        // share list that follow see both chats.
        waitFor(() -> mySocket.received.stream().filter(event -> event.optInt("statusCode") == 200).count() == 2);
        api.blockFriend(auth, form("id", blocked.data._id, "status", "BLOCK")).execute();
        // The member list goes as a JSON array in a string, so the group holds the signed-in user
        // and the friend.
        String groupId = api.addGroup(auth, form("name", "Share Group", "userId", "[\"" + friend.data._id + "\"]"))
                .execute().body().data.groupId;

        // as MediaAdapter's "Share" sends it
        Image photo = new Image();
        // got() later compares this exact string with the message's "image" field, so the link
        // must match character for character.
        photo.image = Config.getBaseURL() + "uploads/" + me.data._id + ".png";
        photo.type = "IMAGE";
        ShareImageAndVideo share = Robolectric.buildActivity(ShareImageAndVideo.class,
                new Intent(app, ShareImageAndVideo.class).putExtra("image_list", photo)).setup().get();
        RecyclerView list = share.findViewById(R.id.rvChat);
        // The adapter is set only after the list has loaded in the background, so its rows can't
        // be read before this.
        waitFor(() -> list.getAdapter() != null);
        laidOut(list);
        // Expected order: the two users in the order they were chatted with, then the group.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Share Friend", name(list, 0));
        assertEquals("Share Blocked", name(list, 1));
        assertEquals("Share Group", name(list, 2));

        // A blocked user's row must not start any screen.
        tap(list, 1);
        assertNull(nextStarted(share));

        tap(list, 0);
        // The photo should go out once the chat screen is set up with the row's intent, so the
        // friend's peer is polled for it.
        open(share, ChatActivity1.class);
        waitFor(() -> got(peer, friend.data._id, photo.image));

        // For the group the receiverId is the group id; the friend, as a member, is the one who
        // should get the photo.
        tap(list, 2);
        open(share, GroupChatActivity1.class);
        waitFor(() -> got(peer, groupId, photo.image));
    }

    /**
     * Takes alternating keys and values, e.g. form("id", "x", "status", "BLOCK") gives {id=x,
     * status=BLOCK}; an odd count throws at keysAndValues[i + 1], and a repeated key keeps its
     * last value.
     */
    private static HashMap<String, String> form(String... keysAndValues) {
        HashMap<String, String> form = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) form.put(keysAndValues[i], keysAndValues[i + 1]);
        return form;
    }

    private static String name(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // laidOut runs before rows are read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvUserName)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs the work the click posted, such as starting the next
        // activity, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the chat the row opened. */
    private static void open(Activity from, Class<? extends Activity> screen) {
        Intent intent = nextStarted(from);
        // Building the screen from the started intent keeps the extras the row put on it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(screen, intent).setup();
    }

    /** Whether the peer got a photo message with this link in the chat receiverId. */
    private static boolean got(Peer peer, String receiverId, String link) {
        for (JSONObject event : peer.received) {
            JSONObject message = event.optJSONObject("data");
            // Events from other chats and other codes also arrive, so status, type, link and
            // receiverId must all match.
            if (event.optInt("statusCode") == 200 && message.optString("type").equals("IMAGE")
                    && message.optString("image").equals(link) && message.optString("receiverId").equals(receiverId)) {
                return true;
            }
        }
        return false;
    }
}
