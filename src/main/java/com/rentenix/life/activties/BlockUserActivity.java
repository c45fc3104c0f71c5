/*
 * Shows the list of blocked users. onCreate binds the views, installs the toolbar as the action
 * bar and gives the list a vertical layout. Every onResume fetches the blocked list again using
 * the stored access token, with a progress dialog covering the request. A successful reply puts a
 * new BlockAdapter over the returned data; any other reply shows its HTTP message in a toast.
 */
package com.rentenix.life.activties;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.rentenix.life.adapters.BlockAdapter;
import com.rentenix.life.model.PojoBlockedUser;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockUserActivity extends AppCompatActivity {

    @Bind(R.id.rvBlockedUsers)
    RecyclerView rvBlockedUsers;
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_user);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because toolbar is null until it is bound.
        settoolbar();
        rvBlockedUsers.setLayoutManager(new LinearLayoutManager(this));
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given the
        // bound toolbar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is routed to the same path as the back key.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list each time the activity
        // returns to the foreground, not just on first launch.
        getUsers();
    }


    private void getUsers() {
        ProgressBarDialog.showProgressBar(this);
        Call<PojoBlockedUser> pojoBlockedUserCall = RestClient.getModalApiService(this).getBlockedList(StaticFunctions.getAccessToken(this));

        pojoBlockedUserCall.enqueue(new Callback<PojoBlockedUser>() {
            @Override
            public void onResponse(Call<PojoBlockedUser> call, Response<PojoBlockedUser> response) {
                ProgressBarDialog.dismissProgressDialog();
                // Both the HTTP code and the body's statusCode must be 200. A 200 response whose
                // body carries statusCode 404 goes to the toast. A non-200 response never reads
                // the body, because && short-circuits.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    setData(response.body());
                } else {
                    Toast.makeText(BlockUserActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoBlockedUser> call, Throwable t) {
                // a network failure hides the dialog and shows the error; the list stays as it was
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(BlockUserActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setData(PojoBlockedUser body) {
        // A new adapter is built for each response, so the previous list is replaced, not merged
        // with the new one.
        BlockAdapter blockAdapter = new BlockAdapter(this,body.data);
        rvBlockedUsers.setAdapter(blockAdapter);
    }
}
