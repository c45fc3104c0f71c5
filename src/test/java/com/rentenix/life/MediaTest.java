/*
 * Exercises the Media tab end to end: a second registered user sends two images and one video to
 * the signed-in user over its socket, then the test drives MainActivity's Photos and Videos tabs.
 * Taps, long presses and options-dialog picks are checked against server-side view counts, the
 * saved wallpaper preference, the share intent's extra and the player intent's data. The helpers
 * media and count read the server's media list through the REST client, while row, pick and shared
 * reach into laid-out rows, the latest dialog and started intents. A final pass destroys a
 * MainActivity while its media fetch may still be pending.
 */
package com.rentenix.life;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.ImageViewActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.activties.PlayerActivity;
import com.rentenix.life.activties.ShareImageAndVideo;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.Image;
import com.rentenix.life.retrofit.Config;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Media tab shows the photos and videos sent to the user; viewing, wallpaper, share, play. */
public class MediaTest extends AppTestBase {

    @Test
    public void mediaTabCountsViewsSetsWallpaperSharesAndPlays() throws Exception {
        // The signed-in user's id builds the upload links, and its access token authorizes the
        // media list reads in media().
        Data me = signIn("Media Owner");
        Peer peer = new Peer(register("Media Friend", newPhone()));
        // The links share one prefix under the server's uploads path; the suffixes make indexes 0
        // and 1 photos and index 2 the video.
        String base = Config.getBaseURL() + "uploads/" + me.data._id;
        String[] links = {base + "-1.png", base + "-2.png", base + "-3.mp4"};
        for (int i = 0; i < 3; i++) {
            // The condition i < 2 sends IMAGE for the two png links and VIDEO for the mp4, with an
            // empty message and the link in the image field.
            peer.socket.emit("sendMessage", json("receiverId", me.data._id, "isGroup", false,
                    "type", i < 2 ? "IMAGE" : "VIDEO", "message", "", "image", links[i]));
        }
        // The tab is opened only once the server lists all three items, so its fetch sees the full
        // set.
        waitFor(() -> media(me).size() == 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvMedia);
        ViewPager pager = main.findViewById(R.id.viewPagerProductListing);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("Photos", pager.getAdapter().getPageTitle(0));
        assertEquals("Videos", pager.getAdapter().getPageTitle(1));
        laidOut(pager);
        // The media fragment sits in flContainer, and its child fragments are the two tabs, each
        // holding an rvMedia list.
        Fragment mediaFragment = main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        RecyclerView photos = null, videos = null;
        // Tabs are told apart by their isVideo argument, not by their order in the child fragment
        // manager.
        for (Fragment tab : mediaFragment.getChildFragmentManager().getFragments()) {
            RecyclerView list = laidOut(tab.getView().findViewById(R.id.rvMedia));
            if (tab.getArguments().getBoolean("isVideo")) videos = list;
            else photos = list;
        }
        // Two photos and one video, matching the i < 2 split of the three messages.
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());
        // Each photo row shows its view count, which is 0 before anyone opens it.
        assertEquals("0", ((TextView) row(photos, 0).findViewById(R.id.tvCount)).getText().toString());

        // tap: the full-screen pager; each page shown counts one view on the server
        row(photos, 0).performClick();
        // The tap must start ImageViewActivity; its intent is reused below so the viewer gets the
        // same extras.
        Intent viewer = nextStarted(main);
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        ImageViewActivity full = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
        // Showing the first page raises the first link's server count from 0 to 1.
        waitFor(() -> count(me, links[0]) == 1);
        ((ViewPager) full.findViewById(R.id.vpImages)).setCurrentItem(1);
        waitFor(() -> count(me, links[1]) == 1);
        // Moving to page two counted the second link once and left the first at 1.
        assertEquals(1, count(me, links[0]));

        // long press: wallpaper, share, cancel
        row(photos, 0).performLongClick();
        // Item 0 of the long-press options sets the wallpaper: the link is saved under WALLPAPER
        // and a toast confirms it.
        pick(0);
        waitFor(() -> links[0].equals(Prefs.with(app).getString(DataNames.WALLPAPER, "")));
        assertEquals("Set Wallpaper Successfully", ShadowToast.getTextOfLatestToast());
        row(photos, 1).performLongClick();
        // Item 1 shares: ShareImageAndVideo gets the Image with the second link and type IMAGE.
        pick(1);
        Image shared = shared(nextStarted(main));
        assertEquals(links[1], shared.image);
        assertEquals("IMAGE", shared.type);
        row(photos, 0).performLongClick();
        // Item 2 closes the dialog and starts nothing, so no intent follows.
        MaterialDialog options = pick(2);
        assertFalse(options.isShowing());
        assertNull(nextStarted(main));

        // video: tap plays it, long press shares it
        row(videos, 0).performClick();
        // A video tap starts PlayerActivity with the link as the intent's data URI.
        Intent play = nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(links[2], play.getData().toString());
        // A video long press starts the share screen directly, with no option picked, carrying
        // type VIDEO.
        row(videos, 0).performLongClick();
        shared = shared(nextStarted(main));
        assertEquals(links[2], shared.image);
        assertEquals("VIDEO", shared.type);

        // the screen is closed while the list is fetched: the answer finds it gone
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        waitForProgress();
        closed.get().findViewById(R.id.tvMedia).performClick();
        // Pending transactions run now, so the media fragment exists and issues its request before
        // the activity is destroyed.
        closed.get().getSupportFragmentManager().executePendingTransactions();
        // The activity is destroyed before the answer arrives.
        closed.pause().stop().destroy();
        // The pending answer is then let through, so it reaches a screen that is already gone; the
        // test passes only if this does not throw.
        waitForProgress();
    }

    /** The user's media list on the server, photos then videos. */
    private List<Image> media(Data me) {
        try {
            // This is a synchronous call with the bearer token; photos come first, then videos, so
            // indexes follow the image and video lists.
            Data data = RestClient.getModalApiService(app).getMediaList("bearer " + me.access_token).execute().body().data;
            List<Image> all = new ArrayList<>(data.image);
            all.addAll(data.video);
            return all;
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so media can be called inside the lambdas
            // handed to waitFor.
            throw new RuntimeException(e);
        }
    }

    private int count(Data me, String link) {
        // Answers the count of the first item whose link matches, or -1 when the server does not
        // list the link yet.
        for (Image image : media(me)) if (image.image.equals(link)) return image.count;
        return -1;
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out positions have a view holder; a row that is off screen gives null here and
        // fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an item of the options dialog just shown. */
    private static MaterialDialog pick(int item) {
        // The options dialog is the latest dialog shown; its items are rows of its RecyclerView.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(laidOut(dialog.getRecyclerView()), item).performClick();
        // Idling the main looper runs work the item click posted, such as dismissing the dialog,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static Image shared(Intent intent) {
        // Fails unless the intent targets ShareImageAndVideo, then returns the Image parcelled
        // under image_list.
        assertEquals(ShareImageAndVideo.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("image_list");
    }
}
