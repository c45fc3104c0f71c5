/*
 * Checks NewMessageAdapter row by row, without an activity of the app. Messages built by add and
 * one typing row are bound through a plain RecyclerView parent; the first test compares each row's
 * date-header visibility and tick drawable with expected arrays, and the second rebinds one video
 * holder to a row without a thumbnail.
 */
package com.rentenix.life;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rentenix.life.chat.Message;
import com.rentenix.life.chat.NewMessageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.rentenix.life.ChatTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** NewMessageAdapter's rules: one date header per day (a typing row is skipped), ticks by status. */
public class MessageAdapterTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so each test starts from an empty list.
     */
    private final List<Message> messages = new ArrayList<>();

    private void add(String senderId, String type, String date, String status) {
        Message message = new Message();
        message.senderId = senderId;
        message.type = type;
        message.mMessage = "text";
        message.date = date;
        message.status = status;
        messages.add(message);
    }

    @Test
    public void dateHeadersPerDaySkippingTypingAndTicksByStatus() {
        // Message.myId is a static field; rows whose senderId equals it are the user's own, and
        // only those are checked for ticks.
        Message.myId = "me";
        // 30 seconds apart share a day in any time zone; the next day is a day later
        add("me", "TEXT", "2024-03-05T12:00:00.000Z", "READ");
        // Thirty seconds after the first row, so it falls on the same day and shows no header.
        add("ravi", "TEXT", "2024-03-05T12:00:30.000Z", "READ");
        // A typing row has no tvDate view; the next row still shows no header, because the day
        // comparison passes over this row to the message before it.
        messages.add(Message.row(Message.TYPE_ACTION_TYPING, "ravi", "Ravi", null));
        add("me", "TEXT", "2024-03-05T12:00:40.000Z", "SENT");
        // A day later than the previous message, so its header is shown.
        add("me", "TEXT", "2024-03-06T12:00:00.000Z", "DELIVERED");
        add("me", "DOC", "2024-03-06T12:00:10.000Z", "READ");
        // An IMAGE row with a null status, expected to show the single tick like SENT.
        add("me", "IMAGE", "2024-03-07T12:00:00.000Z", null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewMessageAdapter adapter = new NewMessageAdapter(activity, messages);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // Expected tvDate visibility per row, where -1 marks a row whose layout has no tvDate view
        // at all.
        int[] headers = {View.VISIBLE, View.GONE, -1, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        // Expected tick per row, where 0 means unchecked: the other user's row and the typing row.
        // READ gives ic_doubletick for text and DOC alike, DELIVERED gives ic_done_all_black_24dp,
        // and SENT and null give ic_done_black_24dp.
        int[] ticks = {R.drawable.ic_doubletick, 0, 0, R.drawable.ic_done_black_24dp, R.drawable.ic_done_all_black_24dp,
                R.drawable.ic_doubletick, R.drawable.ic_done_black_24dp};
        for (int i = 0; i < messages.size(); i++) {
            // Each row gets a holder of its own view type, so typing and media rows inflate their
            // own layouts.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View date = holder.itemView.findViewById(R.id.tvDate);
            // A missing tvDate is mapped to -1 so it compares with the array's marker.
            assertEquals("header of row " + i, headers[i], date == null ? -1 : date.getVisibility());
            if (ticks[i] != 0) {
                assertEquals("tick of row " + i, ticks[i], tick(holder.itemView));
            }
        }
    }

    @Test
    public void recycledVideoRowWithoutThumbnailDropsTheLastOne() {
        Message.myId = "me";
        add("ravi", "VIDEO", "2024-03-05T12:00:00.000Z", null);
        // Only the first video has a thumbnail; the second has none.
        messages.get(0).thumbmail = "file:///thumbs/first.png";
        add("ravi", "VIDEO", "2024-03-05T12:00:10.000Z", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewMessageAdapter adapter = new NewMessageAdapter(activity, messages);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // One holder is created and then bound to both rows, as a recycled view would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        SimpleDraweeView image = holder.itemView.findViewById(R.id.image);
        adapter.bindViewHolder(holder, 0);
        // The drawee's controller description carries the bound URI, so the first bind shows
        // first.png.
        assertTrue(String.valueOf(image.getController()).contains("first.png"));
        adapter.bindViewHolder(holder, 1);
        // Binding the row without a thumbnail must not leave the previous row's image in place.
        assertFalse(String.valueOf(image.getController()).contains("first.png"));
    }
}
