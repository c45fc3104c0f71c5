/*
 * Drives the Profile tab of MainActivity and reads each saved result back from the server through
 * getProfile. The first test shows a profile cached in Prefs, then the fetched one, and saves the
 * bio, both cards, hobbies picked in ListActivity, and a gallery photo chosen after the camera
 * permission flow. The photo is served by the Gallery content provider and checked as downscaled
 * on upload. The second test covers the dialogs' empty-field errors and hobby preselection.
 * ListActivity hands its choice over as a sticky String on the default EventBus, which is cleared
 * before each test.
 */
package com.rentenix.life;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.activties.ListActivity;
import com.rentenix.life.activties.MainActivity;
import com.rentenix.life.model.Data;
import com.rentenix.life.model.Datum;
import com.rentenix.life.model.Hobbies;
import com.rentenix.life.model.HobbiesDtaa;
import com.rentenix.life.model.PojoProfile;
import com.rentenix.life.model.ProfilePicURL;
import com.rentenix.life.retrofit.RestClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Profile tab shows the own profile and saves the bio, cards, hobbies and picture. */
public class ProfileTest extends AppTestBase {

    /** Stand-in for the device gallery: answers the picked photo's DATA column with the file written here. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the pick; every query answers with this path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any URI, projection or selection gets the same cursor: one DATA column with one row
            // holding path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a png image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing can be written: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void forgetEarlierHobbyChoice() {
        // Sticky events stay on the default bus across tests, so an earlier hobby choice would
        // otherwise be read as this test's result.
        EventBus.getDefault().removeStickyEvent(String.class);
    }

    @Test
    public void profileShowsCachedThenFetchedAndSavesEdits() throws Exception {
        Data me = signIn("Profile Owner");
        PojoProfile cached = new PojoProfile();
        // One Datum with a name and an empty ProfilePicURL makes a minimal cached profile.
        cached.data.add(new Datum());
        cached.data.get(0).name = "Cached Name";
        cached.data.get(0).profilePicURL = new ProfilePicURL();
        // Saved under the key the fetched profile is later written to, as the check after the
        // fetch shows.
        Prefs.with(app).save("profile", cached);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitForProgress();
        main.findViewById(R.id.tvProfile).performClick();
        // one task at a time, so the cached profile is seen before the server's answer can arrive
        while (main.findViewById(R.id.etAdharValue) == null) {
            // Tasks run one at a time rather than idling, so the cached name can be asserted
            // before the server's answer replaces it.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TextView name = main.findViewById(R.id.tvName), bio = main.findViewById(R.id.tvBio);
        assertEquals("Cached Name", name.getText().toString());
        // The fetched name then replaces the cached one and is stored back under profile.
        waitFor(() -> name.getText().toString().equals("Profile Owner"));
        assertEquals("01 Jan 1990", text(main, R.id.tvDob));
        // The new user has no status, so the using_life placeholder is shown.
        assertEquals(app.getString(R.string.using_life), bio.getText().toString());
        assertEquals("Profile Owner", Prefs.with(app).getObject("profile", PojoProfile.class).data.get(0).name);

        click(main, R.id.tvBio);
        Dialog status = ShadowDialog.getLatestDialog();
        ((TextView) status.findViewById(R.id.etSearch)).setText(" Testing things ");
        // The status " Testing things " is trimmed to "Testing things", shown at once and then
        // saved on the server.
        status.findViewById(R.id.tvGo).performClick();
        assertEquals("Testing things", bio.getText().toString());
        waitFor(() -> "Testing things".equals(server(me).bio));

        // The Aadhaar card saves the number along with the first and last name.
        fillCard(main, R.id.etAdharValue, "Asha", "Rao", "123412341234");
        waitFor(() -> "123412341234".equals(server(me).numberAadhar));
        assertEquals("Asha", server(me).firstNameAadhar);
        assertEquals("Rao", server(me).lastNameAadhar);
        fillCard(main, R.id.etVoterVaalue, "Asha", "Rao", "VOT123");
        waitFor(() -> "VOT123".equals(server(me).numberVoter));
        // Saving the voter card leaves the Aadhaar value shown.
        assertEquals("123412341234", text(main, R.id.etAdharValue));

        click(main, R.id.tvAddHobbies);
        ListActivity hobbies = Robolectric.buildActivity(ListActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = laidOut(hobbies.findViewById(R.id.rvList));
        // Rows 0 and 2 are chosen; the list is laid out again before the second tap because the
        // first can rebind rows.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(rows).findViewHolderForAdapterPosition(2).itemView.performClick();
        click(hobbies, R.id.tvDone);
        // The choice reaches the server as one comma-joined string without spaces, and the profile
        // shows one tag per hobby.
        waitFor(() -> "Reading,Tennis".equals(server(me).hobbies));
        ViewGroup tags = main.findViewById(R.id.fvInterst);
        assertEquals(2, tags.getChildCount());
        assertEquals("Tennis", ((TextView) tags.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        // a gallery photo four times the target size is sampled down to it and uploaded; the photo stays
        int target = (int) app.getResources().getDimension(R.dimen.app_bar_height);
        File photo = File.createTempFile("picked", ".png");
        // A 4·target by 2·target png; with target 200 that is 800×400, expected to upload as
        // 200×100, a quarter of the size in each direction with the aspect kept.
        ImageIO.write(new BufferedImage(4 * target, 2 * target, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // With a rationale due, tapping the picture first shows the explanation toast, then
        // requests the camera permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(main, R.id.sdvImage);
        assertEquals("The camera is needed for a profile picture", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are granted, then the result is passed to the activity by hand, which
        // opens the options dialog.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Option 0 is the gallery, which starts an ACTION_PICK intent.
        laidOut(options.getRecyclerView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = nextStarted(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI resolves through Gallery to the temp file's path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> !server(me).profilePicURL.original.isEmpty());
        // The uploaded picture is downloaded from its original URL to check its size.
        BufferedImage uploaded = ImageIO.read(new URL(server(me).profilePicURL.original));
        assertEquals(target, uploaded.getWidth());
        assertEquals(target / 2, uploaded.getHeight());
        // Uploading does not delete the picked file.
        assertTrue(photo.exists());

        // the screen is closed while a new bio is saved: the answer finds it gone
        click(main, R.id.tvBio);
        status = ShadowDialog.getLatestDialog();
        ((TextView) status.findViewById(R.id.etSearch)).setText("Away");
        status.findViewById(R.id.tvGo).performClick();
        // The screen is destroyed right after Done, so the save's answer arrives with it gone; the
        // server still gets the bio.
        controller.pause().stop().destroy();
        waitFor(() -> "Away".equals(server(me).bio));
        // The pending answer is let through; the test passes only if handling it does not throw.
        waitForProgress();
    }

    @Test
    public void dialogsRequireEveryFieldAndHobbiesPreselectIgnoringCase() throws Exception {
        Data me = signIn("Profile Rules");
        // Hobbies are saved in a different case and with spaces, to test preselection.
        RestClient.getModalApiService(app).addHobbies("bearer " + me.access_token, form("hobbies", "tennis , READING")).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvProfile);
        waitFor(() -> text(main, R.id.tvName).equals("Profile Rules"));

        click(main, R.id.etAdharValue);
        Dialog card = ShadowDialog.getLatestDialog();
        // Done checks the fields in order: name, then last name, then number; each error appears
        // on the first empty field.
        assertEquals("Empty Name", done(card, R.id.etName));
        ((TextView) card.findViewById(R.id.etName)).setText("Asha");
        assertEquals("Empty Last Name", done(card, R.id.etLastName));
        ((TextView) card.findViewById(R.id.etLastName)).setText("Rao");
        ((TextView) card.findViewById(R.id.etNumber)).setText("  ");
        // A number of only spaces counts as empty.
        assertEquals("Empty Number", done(card, R.id.etNumber));
        // On an error the dialog stays open and nothing is saved.
        assertTrue(card.isShowing());
        card.dismiss();
        click(main, R.id.etVoterVaalue);
        card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.etName)).setText("Asha");
        ((TextView) card.findViewById(R.id.etLastName)).setText("Rao");
        // The voter card applies the same number rule.
        assertEquals("Empty Number", done(card, R.id.etNumber));
        assertTrue(card.isShowing());
        card.dismiss();

        click(main, R.id.tvBio);
        Dialog status = ShadowDialog.getLatestDialog();
        ((TextView) status.findViewById(R.id.etSearch)).setText("   ");
        status.findViewById(R.id.tvGo).performClick();
        // A blank status puts the empty_email string on the field as its error, and the dialog
        // stays open.
        assertEquals(app.getString(R.string.empty_email), ((TextView) status.findViewById(R.id.etSearch)).getError().toString());
        assertTrue(status.isShowing());
        status.dismiss();
        // None of the rejected dialogs saved anything, so both cards stay empty and the bio keeps
        // its placeholder.
        assertEquals("", text(main, R.id.etAdharValue) + text(main, R.id.etVoterVaalue));
        assertEquals(app.getString(R.string.using_life), text(main, R.id.tvBio));

        click(main, R.id.tvAddHobbies);
        ListActivity hobbies = Robolectric.buildActivity(ListActivity.class, nextStarted(main)).setup().get();
        // Done without a tap posts the preselection: "tennis , READING" matched ignoring case
        // gives "Reading,Tennis", in the list's order and spelling.
        click(hobbies, R.id.tvDone);
        assertEquals("Reading,Tennis", EventBus.getDefault().getStickyEvent(String.class));
        assertTrue(hobbies.isFinishing());

        // a hobby list kept on the phone is offered in place of the built-in one
        HobbiesDtaa kept = new HobbiesDtaa();
        for (String name : new String[]{"Chess", "Tennis"}) {
            Hobbies hobby = new Hobbies();
            hobby.hobby = name;
            kept.hobbies.add(hobby);
        }
        // A hobby list saved under HOBBIES_LIST replaces the built-in list, so two rows are
        // offered.
        Prefs.with(app).save(DataNames.HOBBIES_LIST, kept);
        click(main, R.id.tvAddHobbies);
        hobbies = Robolectric.buildActivity(ListActivity.class, nextStarted(main)).setup().get();
        assertEquals(2, ((RecyclerView) hobbies.findViewById(R.id.rvList)).getAdapter().getItemCount());
        click(hobbies, R.id.tvDone);
        // Only Tennis of the saved hobbies is in that list, so the preselection posts just
        // "Tennis".
        assertEquals("Tennis", EventBus.getDefault().getStickyEvent(String.class));
    }

    /** Opens a card dialog from the profile, fills it and taps Done. */
    private static void fillCard(Activity main, int field, String first, String last, String number) {
        click(main, field);
        Dialog card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.etName)).setText(first);
        ((TextView) card.findViewById(R.id.etLastName)).setText(last);
        ((TextView) card.findViewById(R.id.etNumber)).setText(number);
        card.findViewById(R.id.tvDone).performClick();
        // A filled card closes on Done and its number is shown in the profile field it was opened
        // from.
        assertFalse(card.isShowing());
        assertEquals(number, text(main, field));
    }

    /** Taps Done and answers the error the field then shows. */
    private static String done(Dialog card, int field) {
        card.findViewById(R.id.tvDone).performClick();
        CharSequence error = ((TextView) card.findViewById(field)).getError();
        // Answers null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Datum server(Data me) {
        try {
            // Fetches the first profile entry synchronously; an IOException is rethrown unchecked
            // so it can be used in waitFor conditions.
            return RestClient.getModalApiService(app).getProfile("bearer " + me.access_token).execute().body().data.get(0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static HashMap<String, String> form(String key, String value) {
        HashMap<String, String> form = new HashMap<>();
        form.put(key, value);
        return form;
    }
}
