/*
 * Blocks two newly registered users through the REST API, opens the blocked list from the main
 * screen's settings, and checks a row's name, Blocked label and phone number. It then cancels the
 * confirm dialog on one row and confirms it on the other. Finally it checks both the screen and
 * the server's own blocked list, which must keep only the user that was not unblocked.
 */
package com.rentenix.life;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentenix.life.activties.BlockUserActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.Datum;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Settings > Blocked users; a confirmed tap unblocks the user. */
public class BlockedUsersTest extends AppTestBase {

    @Test
    public void confirmedTapUnblocksAndRemovesTheUser() throws Exception {
        Data me = signIn("Blocker");
        Data asha = register("Asha", newPhone());
        Data bala = register("Bala", newPhone());
        // Blocking is done on the server before any screen exists, so the list the screen fetches
        // must hold exactly these two users, the first blocked one in the first row.
        block(me, asha);
        block(me, bala);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvSettings);
        click(main, R.id.tvBlockedUsers);
        // The settings entry only records a started intent, so the test builds the blocked-users
        // screen itself from that intent.
        Intent open = nextStarted(main);
        assertEquals(BlockUserActivity.class.getName(), open.getComponent().getClassName());
        BlockUserActivity screen = Robolectric.buildActivity(BlockUserActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvBlockedUsers);
        // The adapter may still be null until the server answers, hence the null check before the
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Blocked", ((TextView) row.findViewById(R.id.tvMessageTime)).getText().toString());
        assertEquals(asha.data.phoneNo, ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());

        // cancel sends nothing
        row(list, 1).performClick();
        // getLatestDialog is the dialog the tap just above opened; cancelling it must leave that
        // user blocked, which the single remaining server entry at the end proves.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Bala", ((TextView) row(list, 0).findViewById(R.id.tvUserName)).getText().toString());
        List<String> blocked = new ArrayList<>();
        // The token goes with a bearer prefix; each entry's userId is a blocked user's id.
        for (Datum d : RestClient.getModalApiService(app).getBlockedList("bearer " + me.access_token).execute().body().data) {
            blocked.add(d.userId);
        }
        assertEquals(1, blocked.size());
        assertEquals(bala.data._id, blocked.get(0));
    }

    private void block(Data me, Data other) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("id", other.data._id);
        form.put("status", "BLOCK");
        RestClient.getModalApiService(app).blockFriend("bearer " + me.access_token, form).execute();
    }

    /**
     * Rows exist only after layout, so the list is laid out before each lookup; holders are
     * fetched again because unblocking rebinds the rows.
     */
    private static View row(RecyclerView list, int position) {
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
