/*
 * Shows the merged list of users and groups. On each resume or "notification" event, it renders
 * the list cached under "chat_list" at once, then fetches a fresh list from the server, orders it
 * the same way and saves it back to that cache. Ordering comes from a per-chat date kept in
 * preferences, with unread chats lifted to the top. dataList holds the displayed order and is
 * shared by the search filter and the swipe-left handler, which stores a deleted-time stamp for
 * the swiped chat.
 */
package com.rentenix.life.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.activties.CreateGroupActivity;
import com.rentenix.life.adapters.ChatFragmentRecyclerAdapter;
import com.rentenix.life.model.DataChatList;
import com.rentenix.life.model.PojoChatList;
import com.rentenix.life.model.User;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.Dialog.ForgotPasswordDialouge;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends Fragment implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {


    @Bind(R.id.tvChatHeader)
    TextView tvChatHeader;


    @Bind(R.id.rvChat)
    RecyclerView rvChat;
    @Bind(R.id.noData)
    TextView noData;
    private ChatFragmentRecyclerAdapter mChatAdapter;
    /**
     * Merged users and groups in display order; swipe positions index into it and search filters
     * it, so it must match the adapter's order.
     */
    List<User> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before noData is used below and before a sticky event can call
        // initialise.
        ButterKnife.bind(this, view);
        // Sticky registration delivers the latest sticky String event at once, so a notification
        // posted before this view existed still triggers a reload.
        EventBus.getDefault().registerSticky(this);
        noData.setTypeface(AppGlobal.semi_bold);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted String; only the exact value
     * "notification" reloads, other strings are ignored.
     */
    public void onEventMainThread(String values) {
        if (values.equals("notification")) {
            initialise();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so unread counts and dates saved elsewhere are re-read.
        initialise();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialise() {
        rvChat.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(mLayoutManager);
        // One helper for the fragment: attaching it to the same list again does nothing.
        itemTouchHelper.attachToRecyclerView(rvChat);
        setListener();
        rvChat.setVisibility(View.VISIBLE);
        // Payload saved by restApi; a missing cache or one with no users takes the else branch,
        // which shows the progress dialog until the server answers.
        DataChatList data = Prefs.with(getActivity()).getObject("chat_list", DataChatList.class);
        if (data != null && data.users != null && data.users.size() != 0) {
            List<User> users = new ArrayList<>();
            users.addAll(data.users);
            // Groups are flagged so they can be told apart after merging into one list.
            List<User> groups = data.groups;
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).isGroup = true;
            }
            users.addAll(groups);
            // dataList points at this same list, so the clear and refill below leave it in the
            // final display order.
            dataList = users;
            List<User> userList = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                // A chat with no saved date gets the empty string.
                users.get(i).date = Prefs.with(getActivity()).getString(users.get(i)._id + "date", "");
            }
            // Ascending lexicographic order of the date strings; empty dates sort first.
            Collections.sort(users, new Comparator<User>() {
                @Override
                public int compare(User o1, User o2) {
                    return o1.date.compareTo(o2.date);
                }
            });
            // Chats with unread messages go to the top
            for (int i = 0; i < users.size(); i++) {
                // Entries with a null or empty name are dropped here, unlike in restApi.
                if (users.get(i).name != null && !users.get(i).name.equals("")) {
                    String count = Prefs.with(getActivity()).getString(users.get(i)._id + "Count", "");
                    if (!count.equals("") && !count.equals("0")) {
                        // Inserting at 0 reverses unread chats: sorted [A, B, C] with B and C
                        // unread gives [A], then [B, A], then [C, B, A], so the latest-dated
                        // unread chat leads while read chats keep ascending order.
                        userList.add(0, users.get(i));
                    } else {
                        userList.add(users.get(i));
                    }
                }
            }
            users.clear();
            users.addAll(userList);
            mChatAdapter = new ChatFragmentRecyclerAdapter(getActivity(), users);
            if (users.size() != 0) {
                noData.setVisibility(View.GONE);
            }
            rvChat.setAdapter(mChatAdapter);
            // The cached list stays visible until the server reply replaces it.
            restApi();
        } else {
            ProgressBarDialog.showProgressBar(getActivity());
            restApi();
        }
    }

    private void restApi() {
        // Asynchronous request with the stored access token; both callbacks dismiss the progress
        // dialog that initialise may have shown.
        Call<PojoChatList> updateCall = RestClient.getModalApiService(getActivity()).getChatList(StaticFunctions.getAccessToken(getActivity()));
        updateCall.enqueue(new Callback<PojoChatList>() {
            @Override
            public void onResponse(Call<PojoChatList> call, Response<PojoChatList> response) {
                ProgressBarDialog.dismissProgressDialog();
                // Both the HTTP code and the body's own statusCode must be 200; otherwise the
                // response message is toasted and the current list stays.
                if (response.code() == 200 && response.body().statusCode.intValue() == 200) {
                    List<User> users = new ArrayList<>();
                    users.addAll(response.body().data.users);
                    List<User> groups = response.body().data.groups;
                    for (int i = 0; i < groups.size(); i++) {
                        groups.get(i).isGroup = true;
                    }
                    users.addAll(groups);
                    dataList = users;
                    if (dataList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    List<User> userList = new ArrayList<>();
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).date = Prefs.with(getActivity()).getString(users.get(i)._id + "date", "");
                    }
                    Collections.sort(users, new Comparator<User>() {
                        @Override
                        public int compare(User o1, User o2) {
                            return o1.date.compareTo(o2.date);
                        }
                    });
                    // Chats with unread messages go to the top
                    for (int i = 0; i < users.size(); i++) {
                        // No name filter here, so every user and group returned is shown.
                        String count = Prefs.with(getActivity()).getString(users.get(i)._id + "Count", "");
                        if (!count.equals("") && !count.equals("0")) {
                            userList.add(0, users.get(i));
                        } else {
                            userList.add(users.get(i));
                        }
                    }
                    users.clear();
                    users.addAll(userList);
                    mChatAdapter = new ChatFragmentRecyclerAdapter(getActivity(), users);
                    rvChat.setAdapter(mChatAdapter);
                    // Lets the next initialise render this list before the network replies.
                    Prefs.with(getActivity()).save("chat_list", response.body().data);
                } else {
                    Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<PojoChatList> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
            }

        });
    }

    /**
     * Drag flags are 0, so only left swipes act and onMove's return value has no effect.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            if (swipeDir == ItemTouchHelper.LEFT) {
                // The adapter position indexes dataList, which relies on both sharing one order.
                deleteChat(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                View itemView = viewHolder.itemView;
                Paint p = new Paint();
                if (dX < 0) {
                    p.setColor(ContextCompat.getColor(getActivity(), R.color.orange_color));
                    Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_delete);
                    // Integer division centres the icon: a 200 px row and a 48 px icon give 100 -
                    // 24 = 76 px below the row top.
                    float height = itemView.getHeight() / 2 - icon.getHeight() / 2;
                    float width = icon.getWidth();
                    // dX is negative on a left swipe, so the orange strip grows from the right
                    // edge by the swipe distance.
                    c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), p);
                    // The icon's right edge sits 96 px in from the row's right edge.
                    c.drawBitmap(icon, itemView.getRight() - width - 96, itemView.getTop() + height, null);
                }
                // The default drawing, which moves the row by dX, runs only while swiping.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    };
    /**
     * Field initializers run in declaration order, so this must stay after simpleItemTouchCallback
     * or the helper would receive null.
     */
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);

    private void deleteChat(int adapterPosition) {
        // A chat with messages stores its last message's date under its id plus
        // "deletedTimeStamp"; a chat with no messages saves nothing.
        if (dataList.get(adapterPosition).msg.size() > 0)
            Prefs.with(getActivity()).save(dataList.get(adapterPosition)._id + "deletedTimeStamp",
                    dataList.get(adapterPosition).msg.get(dataList.get(adapterPosition).msg.size() - 1).date);
        // The entry stays in dataList; the adapter is told to rebind all rows after the stamp is
        // saved.
        mChatAdapter.notifyDataSetChanged();
    }

    private void setListener() {
    }

    @Override
    public boolean onClose() {
        // Returning false keeps SearchView's default close handling after the header reappears.
        tvChatHeader.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering happens on each text change, so submit is left to SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full dataList, so deleting characters widens the result
        // again.
        List<User> filteredModelList = filter(dataList, newText.trim());
        mChatAdapter.animateTo(filteredModelList);
        rvChat.scrollToPosition(0);
        return true;
    }

    @OnClick(R.id.ivAddGroup)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddGroup:
                ForgotPasswordDialouge groupNameDialouge = new ForgotPasswordDialouge(
                        getActivity(),
                        true,
                        new ForgotPasswordDialouge.OnOkClickListener() {
                            @Override
                            public void onButtonClick(String groupName) {
                                // The entered name is passed on as the "groupName" extra.
                                startActivity(new Intent(getActivity(), CreateGroupActivity.class).putExtra("groupName", groupName));
                            }
                        });
                groupNameDialouge.show();
                break;
        }
    }

    /**
     * Case-insensitive substring match on name, e.g. "jo" matches "John" and "Major"; an empty
     * query returns every model.
     */
    private List<User> filter(List<User> models, String query) {
        final List<User> filteredModelList = new ArrayList<>();
        if (query.length() > 0) {
            query = query.toLowerCase();
            for (User model : models) {
                final String text = model.name.toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        } else if (query.length() == 0) {
            filteredModelList.addAll(models);
        }
        return filteredModelList;
    }
}
