/*
 * Shows a read-only profile of the user whose id arrives in the userId intent extra. onCreate
 * binds the views, sets up a back-arrow toolbar and calls getProfile. getProfile shows a dialog,
 * fetches the profile asynchronously and passes a response that is 200 at both levels to setData.
 * setData fills the picture, the text fields and the two number views, then showtags turns the
 * comma-separated hobbies into tag views in the flow layout.
 */
package com.rentenix.life.activties;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.rentenix.life.model.PojoOtherProfile;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.ProgressBarDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserProfileActivity extends AppCompatActivity {


    @Bind(R.id.chatHeader)
    Toolbar toolbar;
    @Bind(R.id.fvInterst)
    FlowLayout fvInterst;
    @Bind(R.id.etAdharValue)
    TextView etAdharValue;
    @Bind(R.id.etVoterVaalue)
    TextView etVoterVaalue;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDob)
    TextView tvDob;
    @Bind(R.id.tvBio)
    TextView tvBio;
    @Bind(R.id.sdvImage)
    SimpleDraweeView sdvImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile);
        ButterKnife.bind(this);
        settoolbar();
        getProfile(true);
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Toolbar back button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item, which is the toolbar arrow, goes through onBackPressed, and the item is
        // still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * get the profile of the user passed in the intent
     */
    private void getProfile(boolean isLoader) {
        // isLoader controls only whether the dialog is shown; both callbacks dismiss it either
        // way.
        if (isLoader) {
            ProgressBarDialog.showProgressBar(OtherUserProfileActivity.this);
        }
        Call<PojoOtherProfile> profileCall = RestClient.getModalApiService(OtherUserProfileActivity.this).getProfileOther(getIntent().getStringExtra("userId"));
        profileCall.enqueue(new Callback<PojoOtherProfile>() {
            @Override
            public void onResponse(Call<PojoOtherProfile> call, Response<PojoOtherProfile> response) {
                if (OtherUserProfileActivity.this != null) {
                    ProgressBarDialog.dismissProgressDialog();
                    // The HTTP code and the body's own statusCode must both be 200. Otherwise a
                    // toast shows the body message or the HTTP message, and the views keep their
                    // layout values.
                    if (response.code() == 200) {
                        if (response.body().statusCode == 200) {
                            setData(response.body());
                        } else {
                            Toast.makeText(OtherUserProfileActivity.this, response.body().message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(OtherUserProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoOtherProfile> call, Throwable t) {
                if (OtherUserProfileActivity.this != null) {
                    ProgressBarDialog.dismissProgressDialog();
                    Toast.makeText(OtherUserProfileActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setData(PojoOtherProfile body) {

        try {
            // A failure building the picture URI, such as a null profilePicURL, is caught, so the
            // text fields are still filled.
            sdvImage.setImageURI(Uri.parse(body.data.profilePicURL.thumbnail));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(body.data.name);
        tvDob.setText(body.data.dob);
        tvBio.setText(body.data.bio);

        // A bio that is empty or only whitespace is replaced by the using_life string.
        if (tvBio.getText().toString().trim().length() == 0){
            tvBio.setText(getString(R.string.using_life));
        }
        // Null numbers become empty strings, so the views stay blank instead of showing the text
        // "null" that the "" prefix would produce.
        if (body.data.numberAadhar == null) {
            body.data.numberAadhar = "";
        }
        if (body.data.numberVoter == null) {
            body.data.numberVoter = "";
        }
        etAdharValue.setText("" + body.data.numberAadhar);
        etVoterVaalue.setText("" + body.data.numberVoter);
        // A user with no hobbies set gets no tags.
        if (body.data.hobbies == null) {
            body.data.hobbies = "";
        }
        showtags(body.data.hobbies);
    }

    private void showtags(String hobbies) {
        fvInterst.removeAllViews();
        // Splits on commas and drops the whitespace around them. For example, "music , art,,chess"
        // gives "music", "art", "" and "chess", and the empty entry is skipped below.
        List<String> myList = new ArrayList<String>(Arrays.asList(hobbies.split("\\s*,\\s*")));
        View v;
        TextView tvTitle;
        // An exception on any tag ends the loop, but the tags added before it stay in the layout.
        try {
            for (int i = 0; i < myList.size(); i++) {
                v = LayoutInflater.from(this).inflate(R.layout.item_news_tag, null);
                tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                tvTitle.setAllCaps(false);
                tvTitle.setTypeface(AppGlobal.regular);
                tvTitle.setText(myList.get(i));
                if (tvTitle.getText().toString().trim().length() > 0) {
                    fvInterst.addView(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
