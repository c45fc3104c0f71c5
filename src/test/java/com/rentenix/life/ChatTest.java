/*
 * Drives ChatActivity1 against a live peer on the chat socket. The first test covers loaded
 * history and the read receipt it sends to the peer, the online and typing indicators, a live
 * message, sending with its delivered and read ticks, the wallpaper from preferences, and the
 * header opening the peer's profile. The second attaches a text file through the attach menu and
 * checks that the peer gets a DOC message whose URL serves the file's bytes. The helpers find rows
 * by visible text after laying the list out very tall, so that short chats have every row bound.
 */
package com.rentenix.life;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.OtherUserProfileActivity;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.model.Data;
import com.rentenix.life.retrofit.RestClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-to-one chat, opened as a contact or chat-list row opens it. */
public class ChatTest extends AppTestBase {

    @Test
    public void historyLiveTextTypingOnlineTicksHeaderAndWallpaper() throws Exception {
        Data me = signIn("Asha Chat");
        Data ravi = register("Ravi Chat", newPhone());
        Peer peer = new Peer(ravi);
        // The message is sent before the chat opens so that it arrives as history; the status 200
        // answer means the server stored it.
        peer.send(me.data._id, false, "Earlier hello");
        waitFor(() -> peer.got(200));
        // Saved before the chat is built; the wallpaper view's controller must then mention the
        // same URI.
        Prefs.with(app).save(DataNames.WALLPAPER, "file:///sdcard/wall.png");

        ChatActivity1 chat = open(ravi);
        RecyclerView rv = chat.findViewById(R.id.rvMessages);
        waitFor(() -> rowWith(rv, "Earlier hello") != null);
        // loading the history marks the peer's message read
        waitFor(() -> received(peer, 500, "status", "READ") != null);
        waitFor(() -> rowWith(rv, app.getString(R.string.chat_online)) != null);
        SimpleDraweeView wallpaper = chat.findViewById(R.id.dvWallpaper);
        assertTrue(String.valueOf(wallpaper.getController()).contains("file:///sdcard/wall.png"));

        // The peer's typing event makes a row with the peer's name followed by typing; the live
        // message below must replace it.
        peer.socket.emit("typing", json("receiverId", me.data._id, "isGroup", false));
        waitFor(() -> rowWith(rv, "Ravi Chat typing") != null);
        peer.send(me.data._id, false, "Live hello");
        waitFor(() -> rowWith(rv, "Live hello") != null);
        assertNull(rowWith(rv, "Ravi Chat typing"));

        type(chat, R.id.etMessage, "Hi Ravi");
        // Text in the box alone, before any send, must reach the peer as a 302 event naming this
        // user as sender.
        waitFor(() -> received(peer, 302, "senderId", me.data._id) != null);
        click(chat, R.id.btSend);
        waitFor(() -> received(peer, 200, "message", "Hi Ravi") != null);
        assertEquals(me.data._id, received(peer, 200, "message", "Hi Ravi").getString("senderId"));
        assertEquals("", ((TextView) chat.findViewById(R.id.etMessage)).getText().toString());
        // While the peer is online the sent row shows the ic_done_all icon; once the peer loads
        // the history it becomes ic_doubletick.
        waitFor(() -> tick(rowWith(rv, "Hi Ravi")) == R.drawable.ic_done_all_black_24dp);
        // the peer's phone loads the history: the message turns READ
        RestClient.getModalApiService(app).getOldMessages("bearer " + ravi.access_token, me.data._id).execute();
        waitFor(() -> tick(rowWith(rv, "Hi Ravi")) == R.drawable.ic_doubletick);

        // The header tap starts the profile screen with the peer's id under userId.
        click(chat, R.id.llHeader);
        Intent profile = nextStarted(chat);
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ravi.data._id, profile.getStringExtra("userId"));
        peer.socket.disconnect();
    }

    @Test
    public void attachedDocumentIsUploadedAndSent() throws Exception {
        Data me = signIn("Asha Doc");
        Data ravi = register("Ravi Doc", newPhone());
        Peer peer = new Peer(ravi);
        File doc = new File(app.getCacheDir(), "minutes.txt");
        Files.write(doc.toPath(), "Minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        ChatActivity1 chat = open(ravi);
        // The peer gets a 201 event carrying this user's id when the chat opens; waiting for it
        // means the chat's socket is joined before the attach steps.
        waitFor(() -> received(peer, 201, "userId", me.data._id) != null);

        click(chat, R.id.btAttach);
        // The attach menu is a MaterialDialog; its list is laid out so that position 2, the
        // document entry, has a view holder.
        RecyclerView options = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        layout(options);
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent picker = nextStarted(chat);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result is fed back as if the user picked the file, with a file URI to the
        // cached text file.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));

        waitFor(() -> received(peer, 200, "type", "DOC") != null);
        // The DOC event's image field holds the upload URL; reading it back shows the server
        // stored the exact bytes.
        try (InputStream in = new URL(received(peer, 200, "type", "DOC").getString("image")).openStream()) {
            assertEquals("Minutes of the meeting", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        peer.socket.disconnect();
    }

    /**
     * Sets the same extras a contact or chat-list row passes: the name, an empty image and the
     * userId.
     */
    private ChatActivity1 open(Data other) {
        Intent intent = new Intent(app, ChatActivity1.class).putExtra("name", other.data.name)
                .putExtra("image", "").putExtra("userId", other.data._id);
        return Robolectric.buildActivity(ChatActivity1.class, intent).setup().get();
    }

    /** The data of the first "chat" event of that code whose data has key = value. */
    static JSONObject received(Peer peer, int code, String key, String value) {
        for (JSONObject event : peer.received) {
            JSONObject data = event.optJSONObject("data");
            if (event.optInt("statusCode") == code && data != null && value.equals(data.optString(key))) {
                return data;
            }
        }
        return null;
    }

    static int tick(View row) {
        // 0 when there is no row, otherwise the resource id the tick drawable was made from, so it
        // compares directly with drawable ids.
        return row == null ? 0 : shadowOf(((ImageView) row.findViewById(R.id.ivDone)).getDrawable()).getCreatedFromResId();
    }

    /**
     * An exact 4000 px height makes the RecyclerView bind enough rows for these short chats, not
     * just a first screenful.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
    }

    /** The shown row that holds a visible text, or null. */
    static View rowWith(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        // A hidden view hides its whole subtree, so the walk stops there and hidden indicator rows
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
