/*
 * Picks the users or groups to forward messages to. onCreate reads the chosen message ids and
 * messages from the launching intent, then restApi loads the user list using the stored access
 * token. On success, users and groups are joined into one list and passed to FwdUserAdapter,
 * together with the group list and both selections, and the adapter handles the rest. An error
 * reply or a network failure only shows a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.rentenix.life.adapters.FwdUserAdapter;
import com.rentenix.life.chat.Message;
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

public class FwdMessageUsersActivity extends AppCompatActivity {

    @Bind(R.id.rvList)
    RecyclerView rvList;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the joined list (users first, then groups) after a successful load; it stays empty
     * until then.
     */
    List<User> dataList = new ArrayList<>();
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    private FwdUserAdapter mChatAdapter;
    /**
     * Both selections are replaced in onCreate by the intent extras. When an extra is absent,
     * getStringArrayListExtra returns null, and that null reaches the adapter.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<Message> selectedMessages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        settoolbar();
        // The title is set before any data arrives, so it shows while the list loads.
        tvTitle.setText(getString(R.string.fwd_to));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        selectedIds = getIntent().getStringArrayListExtra("ids");
        selectedMessages = getIntent().getParcelableArrayListExtra("messages");
        restApi();
    }
    private void restApi() {
        ProgressBarDialog.showProgressBar(this);
        Call<PojoUsers> updateCall = RestClient.getModalApiService(this).getUserList(StaticFunctions.getAccessToken(this));
        updateCall.enqueue(new Callback<PojoUsers>() {
            @Override
            public void onResponse(Call<PojoUsers> call, Response<PojoUsers> response) {
                ProgressBarDialog.dismissProgressDialog();
                // The body is read only for HTTP 200, and its own statusCode must also be 200.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    List<User> users = new ArrayList<>();
                    // Groups follow users in the list. With 3 users and 2 groups, positions 3 and
                    // 4 are the groups. The adapter also receives the group list separately.
                    users.addAll(response.body().data.users);
                    users.addAll(response.body().data.group);
                    dataList = users;
                    rvList.setVisibility(View.VISIBLE);
                    // A new adapter is created for each successful load, carrying the selections
                    // from the intent.
                    mChatAdapter = new FwdUserAdapter(FwdMessageUsersActivity.this, users,response.body().data.group,selectedIds,selectedMessages);
                    rvList.setAdapter(mChatAdapter);
                } else {
                    Toast.makeText(FwdMessageUsersActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoUsers> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(FwdMessageUsersActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
