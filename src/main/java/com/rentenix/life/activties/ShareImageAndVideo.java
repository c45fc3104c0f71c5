/*
 * Lists users and groups from the server together with an Image passed in the intent, reusing the
 * fragment_contact layout. intialize hides that layout's search box and inline progress bar and
 * calls restApi. restApi fetches the user list behind a progress dialog, merges users and groups,
 * and builds a ShareImageAdapter from the merged list, the groups alone and the image_list extra.
 * The response data is also saved in Prefs under chat_list.
 */
package com.rentenix.life.activties;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.ShareImageAdapter;
import com.rentenix.life.model.Image;
import com.rentenix.life.model.PojoUsers;
import com.rentenix.life.model.User;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareImageAndVideo extends AppCompatActivity {


    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.chatHeader)
    Toolbar toolbar;
    @Bind(R.id.rvChat)
    RecyclerView rvChat;
    @Bind(R.id.progreesbar)
    ProgressBar progreesbar;


    private ShareImageAdapter mChatAdapter;
    private List<User> dataList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact);
        ButterKnife.bind(this);
        settoolbar();
        intialize();
    }


    /**
     * initialize method
     */
    private void intialize() {
        rvChat.setLayoutManager(new LinearLayoutManager(ShareImageAndVideo.this));
        // restApi only enqueues the call, so the views below are hidden before any response can
        // arrive.
        restApi();
        etSearch.setVisibility(View.GONE);
        progreesbar.setVisibility(View.GONE);
    }

    private void restApi() {

        ProgressBarDialog.showProgressBar(ShareImageAndVideo.this);
        Call<PojoUsers> updateCall = RestClient.getModalApiService(ShareImageAndVideo.this).getUserList(StaticFunctions.getAccessToken(ShareImageAndVideo.this));
        updateCall.enqueue(new Callback<PojoUsers>() {
            @Override
            public void onResponse(Call<PojoUsers> call, Response<PojoUsers> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (response.code() == 200) {
                    // The HTTP code and the body statusCode must both be 200. Otherwise
                    // response.message() is shown, with the "" prefix turning a null into "null".
                    if (response.body().statusCode == 200) {

                        // Users come first and groups after them. With 3 users and 2 groups,
                        // positions 0-2 are users and 3-4 are groups.
                        List<User> dataUsers = new ArrayList<>();
                        dataUsers.addAll(response.body().data.users);
                        dataUsers.addAll(response.body().data.group);

                        dataList=dataUsers;
                        rvChat.setVisibility(View.VISIBLE);
                        // The Image is read only after the list loads; a missing extra passes null
                        // to the adapter.
                        Image list = getIntent().getParcelableExtra("image_list");
                        mChatAdapter = new ShareImageAdapter(ShareImageAndVideo.this, dataUsers, response.body().data.group,list);
                        rvChat.setAdapter(mChatAdapter);
                        // Stores the whole response data, with users and groups still separate,
                        // rather than the merged list.
                        Prefs.with(ShareImageAndVideo.this).save("chat_list", response.body().data);

                    } else
                        Toast.makeText(ShareImageAndVideo.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ShareImageAndVideo.this, "" + response.message(), Toast.LENGTH_SHORT).show();

            }

            // A failed request dismisses the dialog and shows the error; the list stays empty.
            @Override
            public void onFailure(Call<PojoUsers> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(ShareImageAndVideo.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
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
        // The toolbar arrow goes back through onBackPressed, which also finishes the activity.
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

}
