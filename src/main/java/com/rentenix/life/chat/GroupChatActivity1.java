/*
 * Turns the shared chat screen into a group chat, where userId holds the group's id. openHeader
 * fetches the member list with the saved access token and hands it to showMembers, which builds a
 * dialog around it. If the logged-in user appears as an admin, that dialog's button first swaps
 * the list into an admin picker and then calls updateAdmins to send the choice. Each request shows
 * the shared progress dialog before it is queued and dismisses it in both callbacks, so one
 * spinner covers one request.
 */
package com.rentenix.life.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rentenix.life.R;
import com.rentenix.life.adapters.AdminAdapter;
import com.rentenix.life.adapters.UserAdapter;
import com.rentenix.life.model.Hobbies;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.model.PojoUserList;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat of the group whose id is the "userId" extra; the toolbar opens its members, where an
 * admin can choose the admins.
 */
public class GroupChatActivity1 extends ChatActivity1 {

    @Override
    protected boolean isGroup() {
        return true;
    }

    @Override
    protected void openHeader() {
        ProgressBarDialog.showProgressBar(this);
        // userId is the inherited field, sent here as the "groupId" query parameter.
        Call<PojoUserList> call = RestClient.getModalApiService(this).getGroupMembers(StaticFunctions.getAccessToken(this), userId);
        call.enqueue(new Callback<PojoUserList>() {
            @Override
            public void onResponse(Call<PojoUserList> call, Response<PojoUserList> response) {
                ProgressBarDialog.dismissProgressDialog();
                // The list is shown only when the HTTP status and the body's statusCode are both
                // 200; for example, a 200 reply whose body says 401 falls through to the toast of
                // the HTTP reason phrase.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    showMembers(response.body().data);
                } else {
                    Toast.makeText(GroupChatActivity1.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoUserList> call, Throwable t) {
                // A network error or an unreadable body lands here, and t.toString() shows the
                // exception's class and message.
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(GroupChatActivity1.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Members with UserAdapter (a tap opens the profile); an admin's button switches the list to
     * AdminAdapter, and a second press saves the choice.
     */
    private void showMembers(final List<Hobbies> members) {
        // Inflated with no parent because the view becomes the dialog's custom view rather than
        // part of the activity layout.
        View view = getLayoutInflater().inflate(R.layout.dialog_members, null);
        final RecyclerView rvMembers = (RecyclerView) view.findViewById(R.id.rvMembers);
        final Button btAdmins = (Button) view.findViewById(R.id.btAdmins);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(new UserAdapter(this, members));
        // Hidden first, so only a matching admin entry below can reveal the button; an empty list
        // leaves it hidden.
        btAdmins.setVisibility(View.GONE);
        for (Hobbies member : members) {
            // The id must match Message.myId and the same entry must have isAdmin set; a user who
            // is listed but is not an admin keeps the button hidden.
            if (member.id.equals(Message.myId) && member.isAdmin) {
                btAdmins.setVisibility(View.VISIBLE);
            }
        }
        // The false argument keeps MaterialDialogs from wrapping the view in a scroll view, since
        // the RecyclerView scrolls on its own.
        final MaterialDialog dialog = new MaterialDialog.Builder(this).theme(Theme.LIGHT)
                .title(R.string.chat_members)
                .customView(view, false)
                .show();
        btAdmins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's class is the only state of the button. The first press finds
                // UserAdapter, swaps in AdminAdapter and relabels the button. The second press
                // finds AdminAdapter, closes the dialog and sends the choice.
                if (rvMembers.getAdapter() instanceof AdminAdapter) {
                    dialog.dismiss();
                    updateAdmins((AdminAdapter) rvMembers.getAdapter());
                } else {
                    // Built from the same members list, so the picker starts from the server's
                    // current admin flags.
                    rvMembers.setAdapter(new AdminAdapter(GroupChatActivity1.this, members));
                    btAdmins.setText(R.string.chat_save_admins);
                }
            }
        });
    }

    private void updateAdmins(AdminAdapter adminAdapter) {
        ProgressBarDialog.showProgressBar(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("groupId", userId);
        // The two strings are built by AdminAdapter from the selection state when the button is
        // pressed.
        hashMap.put("admins", adminAdapter.getSelected());
        hashMap.put("removeAdmins", adminAdapter.getUnSelected());
        Call<PojoSuccess> call = RestClient.getModalApiService(this).updateAdmins(StaticFunctions.getAccessToken(this), hashMap);
        call.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                // Unlike openHeader, only the HTTP status is checked here, and the server's own
                // message is shown.
                if (response.code() == 200) {
                    Toast.makeText(GroupChatActivity1.this, response.body().message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GroupChatActivity1.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(GroupChatActivity1.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
