/*
 * Shows the user's profile (picture, name, date of birth, bio, two ID numbers and hobby chips) and
 * sends the user's edits to the server through RestClient. onViewCreated binds the views,
 * subscribes to EventBus, and fills the screen from the profile cached in Prefs while a fresh copy
 * is fetched, or from the fetch alone when nothing is cached. Taps open dialogs whose results are
 * shown at once and then posted; the name and number fields that prefill the next dialog change
 * only after an HTTP 200. A new picture goes through the permission checks, the options dialog,
 * onActivityResult, GetSampledImage and onSampledImageAsyncPostExecute, then uploadFile. Hobby
 * strings arrive as EventBus String events and are drawn as chips by showtags.
 */
package com.rentenix.life.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.activties.ListActivity;
import com.rentenix.life.model.PojoProfile;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.retrofit.RetrofitUtils;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.Dialog.AdharCardDialouge;
import com.rentenix.life.utils.Dialog.UpdateStatus;
import com.rentenix.life.utils.Dialog.VoterCardDialouge;
import com.rentenix.life.utils.GeneralFunctions;
import com.rentenix.life.utils.GetSampledImage;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SampledImageAsyncResp so the GetSampledImage task started in onActivityResult reports
 * its output file back through onSampledImageAsyncPostExecute.
 */
public class ProfileFragment extends Fragment implements GetSampledImage.SampledImageAsyncResp {
    @Bind(R.id.fvInterst)
    FlowLayout fvInterst;
    @Bind(R.id.etAdharValue)
    TextView etAdharValue;
    @Bind(R.id.etVoterVaalue)
    TextView etVoterVaalue;
    /**
     * Comma-separated hobby string that the chips currently show; showtags sets it, and the
     * hobbies button passes it to ListActivity.
     */
    String hoobies;
    /**
     * The name and number fields below are set by setData, passed to the dialogs as prefill, and
     * changed by updateAdhar or updateVoter only when the server answers HTTP 200.
     */
    String firstNameAdh = "";
    String lastNameAdh = "";
    String firstNameVtr = "";
    String lastNameVtr = "";
    String voterNumber = "";
    private String adhNumber = "";

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because setTypeface, setData and showtags all use the bound
        // fields.
        ButterKnife.bind(this, view);
        // With registerSticky, the most recent sticky String already posted is delivered during
        // this call, so onEventMainThread can run before any profile data is shown.
        EventBus.getDefault().registerSticky(this);
        setTypeface();
        // getProfile saves this object under the same "profile" key after each successful fetch.
        PojoProfile pojoProfile = Prefs.with(getActivity()).getObject("profile", PojoProfile.class);
        // With no usable cache, the fetch shows a progress dialog. With a cache, the cached data
        // is shown at once and the refresh runs without a dialog.
        if (pojoProfile == null || pojoProfile.data == null) {
            getProfile(true);
        } else {
            getProfile(false);
            setData(pojoProfile);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no events reach a view that has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every String event except "notification" is read as a comma-separated hobby list: the chips
     * are redrawn and the list is sent to the server.
     */
    public void onEventMainThread(String event) {
        if (!event.equals("notification")) {
            showtags(event);
            updateHobbies(event);
        }
    }

    /**
     * isLoader controls only whether the progress dialog is shown; both callbacks call
     * dismissProgressDialog either way.
     */
    private void getProfile(boolean isLoader) {
        if (isLoader) {
            ProgressBarDialog.showProgressBar(getActivity());
        }
        Call<PojoProfile> profileCall = RestClient.getModalApiService(getActivity()).getProfile(StaticFunctions.getAccessToken(getActivity()));
        profileCall.enqueue(new Callback<PojoProfile>() {
            @Override
            public void onResponse(Call<PojoProfile> call, Response<PojoProfile> response) {
                // getActivity() is null once the fragment is detached, and then the reply is
                // dropped without touching the views.
                if (getActivity() != null) {
                    ProgressBarDialog.dismissProgressDialog();
                    // The profile is cached and shown only when both the HTTP code and the body's
                    // statusCode are 200. A 200 response with another statusCode shows the body's
                    // message instead.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (response.body().statusCode == HttpURLConnection.HTTP_OK) {
                            Prefs.with(getActivity()).save("profile", response.body());
                            setData(response.body());
                        } else {
                            Toast.makeText(getActivity(), response.body().message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoProfile> call, Throwable t) {
                if (getActivity() != null) {
                    ProgressBarDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the first element of data is read.
     */
    private void setData(PojoProfile body) {
        // Any exception from the picture lookup, such as a null thumbnail, is caught here so the
        // text fields below are still filled.
        try {
            sdvImage.setImageURI(Uri.parse(body.data.get(0).profilePicURL.thumbnail));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(body.data.get(0).name);
        tvDob.setText(body.data.get(0).dob);
        tvBio.setText(body.data.get(0).bio);
        // A bio that is empty or only whitespace is replaced by the using_life string.
        if (tvBio.getText().toString().trim().length() == 0) {
            tvBio.setText(getString(R.string.using_life));
        }
        // Null numbers become "" on the body itself, so the text fields, the stored numbers and
        // the dialog prefill get an empty string instead of null.
        if (body.data.get(0).numberAadhar == null) {
            body.data.get(0).numberAadhar = "";
        }
        if (body.data.get(0).numberVoter == null) {
            body.data.get(0).numberVoter = "";
        }
        etAdharValue.setText("" + body.data.get(0).numberAadhar);
        etVoterVaalue.setText("" + body.data.get(0).numberVoter);
        // The names are copied as they come and may be null when passed to the dialogs.
        firstNameAdh = body.data.get(0).firstNameAadhar;
        firstNameVtr = body.data.get(0).firstNameVoter;
        lastNameAdh = body.data.get(0).lastNameAadhar;
        lastNameVtr = body.data.get(0).lastNameVoter;
        voterNumber = body.data.get(0).numberVoter;
        adhNumber = body.data.get(0).numberAadhar;
        // No hobbies set yet gives no chips, and the hobby list opens with none selected.
        if (body.data.get(0).hobbies == null) {
            body.data.get(0).hobbies = "";
        }
        showtags(body.data.get(0).hobbies);
    }

    private void setTypeface() {
        etAdharValue.setTypeface(AppGlobal.regular);
        etVoterVaalue.setTypeface(AppGlobal.regular);
        tvName.setTypeface(AppGlobal.regular);
        tvDob.setTypeface(AppGlobal.regular);
        tvBio.setTypeface(AppGlobal.semi_bold);
    }

    /**
     * Splits on commas and trims the spaces around them. For example, "Music , Chess,,Art" gives
     * "Music", "Chess", "" and "Art", and the blank entry is skipped by the length check below,
     * leaving three chips.
     */
    private void showtags(String tags) {
        hoobies = tags;
        // Old chips are removed first, so each call replaces the row instead of adding to it.
        fvInterst.removeAllViews();
        final List<String> interests = Arrays.asList(tags.split("\\s*,\\s*"));
        // If inflating fails, the error is only logged and the chips added before it stay.
        try {
            for (int i = 0; i < interests.size(); i++) {
                // Inflated with no parent; FlowLayout supplies layout params when addView is
                // called.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_news_tag, null);
                final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setAllCaps(false);
                tvTitle.setTypeface(AppGlobal.regular);
                tvTitle.setText(interests.get(i));
                if (tvTitle.getText().toString().trim().length() > 0) {
                    fvInterst.addView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDob)
    TextView tvDob;
    @Bind(R.id.tvBio)
    TextView tvBio;
    @Bind(R.id.sdvImage)
    SimpleDraweeView sdvImage;

    /**
     * A single handler serves all five views; ProfileFragment$$ViewBinder attaches the listeners
     * that call it.
     */
    @OnClick({R.id.sdvImage, R.id.tvBio, R.id.etAdharValue, R.id.etVoterVaalue, R.id.tvAddHobbies})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdvImage:
                // API 23 and above grant permissions at run time, so the check runs first; on
                // older versions the install-time grant is enough.
                if (Build.VERSION.SDK_INT > 22) {
                    checkPermission();
                } else {
                    showPictureOptionsDialog();
                }
                break;
            case R.id.tvBio:
                // The bio text changes before the server replies, and a failed update only shows a
                // toast, leaving the new text in place.
                UpdateStatus statusDialouge = new UpdateStatus(getActivity(), true, new UpdateStatus.OnOkClickListener() {
                    @Override
                    public void onButtonClick(String status) {
                        tvBio.setText(status);
                        updateStatus(status);
                    }
                });
                statusDialouge.show();
                break;
            case R.id.etAdharValue:
                AdharCardDialouge adharCardDialouge = new AdharCardDialouge(getActivity(), true, new AdharCardDialouge.OnOkClickListener() {
                    @Override
                    public void onButtonClick(String name, String lastName, String number) {
                        // The number is shown at once, while the prefill fields keep their old
                        // values until updateAdhar receives HTTP 200.
                        etAdharValue.setText(number);
                        updateAdhar(name, lastName, number);
                    }
                }, firstNameAdh, lastNameAdh, adhNumber);
                adharCardDialouge.show();
                break;
            case R.id.etVoterVaalue:
                VoterCardDialouge voterCardDialouge = new VoterCardDialouge(getActivity(), true, new VoterCardDialouge.OnOkClickListener() {
                    @Override
                    public void onButtonClick(String name, String lastName, String number) {
                        // As with the other card: the text changes now, and the stored prefill
                        // changes only on a successful reply.
                        etVoterVaalue.setText(number);
                        updateVoter(name, lastName, number);
                    }
                }, firstNameVtr, lastNameVtr, voterNumber);
                voterCardDialouge.show();
                break;
            case R.id.tvAddHobbies:
                // The current hobby string goes to ListActivity under the key "hobbies".
                startActivity(new Intent(getActivity(), ListActivity.class).putExtra("hobbies", hoobies));
                break;
        }
    }

    /**
     * Item 0 is the gallery (GALLERY_REQUEST), item 1 is the camera (CAMERA_REQUEST), item 2
     * closes the dialog.
     */
    private void showPictureOptionsDialog() {
        new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
                .items(R.array.media_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                // ACTION_PICK on the external images collection lets the user
                                // choose an existing photo; the answer returns with
                                // GALLERY_REQUEST.
                                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(i, DataNames.GALLERY_REQUEST);
                                break;
                            case 1:
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    // With EXTRA_OUTPUT, the camera result gives no file path, so
                                    // the target path is kept in picturePath. If creating the file
                                    // fails, the error is shown and the camera does not start.
                                    File f = GeneralFunctions.setUpImageFile(DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS);
                                    picturePath = f.getAbsolutePath();
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    picturePath = null;
                                    Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                // This is reached only when the file was created, because the
                                // catch block breaks out before it.
                                startActivityForResult(takePictureIntent, DataNames.CAMERA_REQUEST);
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Holds the source path between starting the camera or gallery and onActivityResult; a gallery
     * pick overwrites it with the resolved file path.
     */
    private String picturePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and picturePath keeps whatever value it had.
        if (resultCode == Activity.RESULT_OK) {
            boolean isGalleryImage = false;
            try {
                // GALLERY_REQUEST is the gallery: the content URI is resolved to a file path through
                // the DATA column. Any other code uses the picturePath set before the camera started.
                if (requestCode == DataNames.GALLERY_REQUEST) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Only the first row of the query is read.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    isGalleryImage = true;
                }
                // GetSampledImage receives the source path, the output folder, the gallery flag as
                // "true" or "false", and the app_bar_height dimension in pixels, truncated to an
                // int. Its result arrives in onSampledImageAsyncPostExecute.
                GetSampledImage gs = new GetSampledImage(this);
                gs.execute(picturePath, DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS, String.valueOf(isGalleryImage), String.valueOf((int) getResources().getDimension(R.dimen.app_bar_height)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The two request codes tell onRequestPermissionsResult which step of checkPermission the
     * answer belongs to.
     */
    private static final int MY_PERMISSIONS_CAMERA_HARDWARE = 102;
    private static final int MY_PERMISSIONS_CAMERA_STORAGE = 1033;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted camera permission runs checkPermission again to reach the storage step, and a
        // granted storage permission opens the dialog directly. A denial does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_CAMERA_HARDWARE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                }
                break;
            case MY_PERMISSIONS_CAMERA_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPictureOptionsDialog();
                }
                break;
        }
    }

    /**
     * Camera permission is checked before WRITE_EXTERNAL_STORAGE. The picture dialog opens only
     * when both are granted. A permission denied once before is explained, then asked for again;
     * the answer comes back to onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                Toast.makeText(getActivity(), "The camera is needed for a profile picture", Toast.LENGTH_SHORT).show();
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_CAMERA_HARDWARE);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(getActivity(), "Storage is needed for a profile picture", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_CAMERA_STORAGE);
            } else {
                showPictureOptionsDialog();
            }
        }
    }

    /**
     * Sends the bio as "status". On HTTP 200 the server's message is shown; on any other code, the
     * HTTP reason phrase is shown.
     */
    private void updateStatus(String status) {
        ProgressBarDialog.showProgressBar(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        // Concatenating with "" turns a null status into the text "null".
        hashMap.put("status", "" + status);
        Call<PojoSuccess> successCall = RestClient.getModalApiService(getActivity()).updateStatus(StaticFunctions.getAccessToken(getActivity()), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                // The progress dialog is dismissed before the detach check, so it closes even when
                // the fragment is gone.
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Toast.makeText(getActivity(), response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the hobby string to the server. The reply is used only to close the progress dialog,
     * so neither success nor failure is shown to the user.
     */
    private void updateHobbies(String hobbies) {
        ProgressBarDialog.showProgressBar(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("hobbies", "" + hobbies);
        Call<PojoSuccess> successCall = RestClient.getModalApiService(getActivity()).addHobbies(StaticFunctions.getAccessToken(getActivity()), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the first name, last name and number. The stored prefill fields change only on HTTP
     * 200, so the next dialog opens with the values the server accepted.
     */
    private void updateVoter(String name, String lastName, String number) {
        ProgressBarDialog.showProgressBar(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("firstName", "" + name);
        hashMap.put("lastName", "" + lastName);
        hashMap.put("number", "" + number);
        Call<PojoSuccess> successCall = RestClient.getModalApiService(getActivity()).updateVoter(StaticFunctions.getAccessToken(getActivity()), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                // Only the HTTP code is checked here; the body's statusCode is not read.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    voterNumber = number;
                    lastNameVtr = lastName;
                    firstNameVtr = name;
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as updateVoter, but for the other card and its own endpoint.
     */
    private void updateAdhar(String name, String lastName, String number) {
        ProgressBarDialog.showProgressBar(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("firstName", "" + name);
        hashMap.put("lastName", "" + lastName);
        hashMap.put("number", "" + number);
        Call<PojoSuccess> successCall = RestClient.getModalApiService(getActivity()).updateAdhar(StaticFunctions.getAccessToken(getActivity()), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    adhNumber = number;
                    firstNameAdh = name;
                    lastNameAdh = lastName;
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The last sampled picture file; it is deleted when a newer one replaces it.
     */
    private File imageProfile;

    @Override
    public void onSampledImageAsyncPostExecute(File file) {
        // The previous file is deleted first, so at most one sampled file is kept. If the new file
        // is null, the old one is still deleted and nothing is uploaded.
        if (imageProfile != null && imageProfile.exists()) {
            imageProfile.delete();
        }
        imageProfile = file;
        if (imageProfile != null) {
            // The upload starts before the new picture is shown, and the picture is displayed
            // without waiting for the server's reply.
            uploadFile();
            sdvImage.setImageURI(Uri.parse("file://" + imageProfile));
        }
    }

    /* Upload image*/
    private void uploadFile() {
        // imageToRequestBody receives the file together with the name "image". Both callbacks show
        // a toast, with the HTTP reason phrase or the error message.
        ProgressBarDialog.showProgressBar(getActivity());
        Call<PojoSuccess> successCall = RestClient.getModalApiService(getActivity()).
                uploadProfilePic(StaticFunctions.getAccessToken(getActivity()), RetrofitUtils.imageToRequestBody(imageProfile, "image"));
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
