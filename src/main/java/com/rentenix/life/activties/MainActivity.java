/*
 * Hosts a five-tab home screen in which each bottom text label maps to a fragment swapped into
 * flContainer. A tap goes through onClick to selectFragment, which restyles the bar with
 * changeTabsImage and replaces the fragment only when the index differs from fragment_in_use.
 * Startup opens the chat tab, sends the saved push token to the server and calls
 * ChatActivity1.join. Each resume clears the launcher badge and all of the app's notifications.
 */
package com.rentenix.life.activties;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.chat.ChatActivity1;
import com.rentenix.life.fragments.ChatFragment;
import com.rentenix.life.fragments.ContactFragment;
import com.rentenix.life.fragments.MediaFragment;
import com.rentenix.life.fragments.ProfileFragment;
import com.rentenix.life.fragments.SettingFragment;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.StaticFunctions;

import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.tvProfile)
    TextView tvProfile;
    @Bind(R.id.tvContacts)
    TextView tvContacts;
    @Bind(R.id.tvChat)
    TextView tvChat;
    @Bind(R.id.tvMedia)
    TextView tvMedia;
    @Bind(R.id.tvSettings)
    TextView tvSettings;
    @Bind(R.id.rlmain1)
    RelativeLayout rlmain1;

    /**
     * use this variable to track which fragment is on InUse
     */
    private int fragment_in_use;

    /**
     * default method of activity
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);
        initialise();
    }

    /**
     * initialize method
     */
    private void initialise() {
        // -1 matches no tab index, so the selectFragment(2) call below sees a change and actually
        // commits ChatFragment.
        fragment_in_use = -1;
        rlmain1.setVisibility(View.GONE);
        selectFragment(2);
        // When no push_token has been saved, the default empty string is still sent as
        // deviceToken.
        updateToken(Prefs.with(this).getString("push_token", ""));
        ChatActivity1.join(this);
    }

    /**
     * update Token
     */
    private void updateToken(String refreshedToken) {
        try {
            HashMap<String, String> par = new HashMap<>();
            // The "" prefix turns a null token into the text "null" instead of putting a null
            // value in the map.
            par.put("deviceToken", "" + refreshedToken);
            par.put("deviceType", "ANDROID");
            // The access token is passed alongside the deviceToken and deviceType map. enqueue
            // runs the call asynchronously, and Retrofit delivers the callbacks later on the main
            // thread.
            Call<PojoSuccess> updatetoken = RestClient.getModalApiService(getApplicationContext()).updateToken(StaticFunctions.getAccessToken(getApplicationContext()), par);
            updatetoken.enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    // Any 2xx status is accepted silently; only non-2xx replies and transport
                    // failures produce a toast.
                    if (!response.isSuccessful()) {
                        Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        } catch (Exception e) {
            // This catch covers only building and enqueueing the call; request errors arrive in
            // onFailure instead.
            e.printStackTrace();
        }
    }

    /**
     * Change tab image
     */
    public void changeTabsImage(TextView iv) {
        // Every tab is first reset to its unselected drawable and active_text_color, so the
        // previously chosen tab loses its highlight before the matching tab is restyled below.
        tvProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_active, 0, 0);
        tvContacts.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_contact_normal, 0, 0);
        tvChat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_chat_normal, 0, 0);
        tvMedia.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_normal, 0, 0);
        tvSettings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_settings_normal, 0, 0);
        tvProfile.setTextColor(ContextCompat.getColor(this, R.color.active_text_color));
        tvContacts.setTextColor(ContextCompat.getColor(this, R.color.active_text_color));
        tvChat.setTextColor(ContextCompat.getColor(this, R.color.active_text_color));
        tvMedia.setTextColor(ContextCompat.getColor(this, R.color.active_text_color));
        tvSettings.setTextColor(ContextCompat.getColor(this, R.color.active_text_color));

        // The comparison is by reference, so iv must be one of the five bound fields; any other
        // view leaves every tab in the reset state.
        if (iv == tvProfile) {
            tvProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_active1, 0, 0);
            tvProfile.setTextColor(ContextCompat.getColor(this, R.color.green_text));
        } else if (iv == tvContacts) {
            tvContacts.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_contact_active, 0, 0);
            tvContacts.setTextColor(ContextCompat.getColor(this, R.color.green_text));
        } else if (iv == tvChat) {
            tvChat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_chat_active, 0, 0);
            tvChat.setTextColor(ContextCompat.getColor(this, R.color.green_text));
        } else if (iv == tvMedia) {
            tvMedia.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_active, 0, 0);
            tvMedia.setTextColor(ContextCompat.getColor(this, R.color.green_text));
        } else if (iv == tvSettings) {
            tvSettings.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_settings_active, 0, 0);
            tvSettings.setTextColor(ContextCompat.getColor(this, R.color.green_text));
        }
    }

    /**
     * Select fragment
     */
    public void selectFragment(int position) {
        // Indices are 0 profile, 1 contacts, 2 chat, 3 media and 4 settings. The bar is restyled
        // on each call, but a new fragment is built only when the index differs from
        // fragment_in_use, so tapping the current tab keeps its fragment and state. Indices
        // outside 0-4 do nothing.
        switch (position) {
            case 0:
                changeTabsImage(tvProfile);
                if (fragment_in_use != 0) {
                    fragment_in_use = 0;
                    callFragment(new ProfileFragment());
                }
                break;
            case 1:
                changeTabsImage(tvContacts);
                if (fragment_in_use != 1) {
                    fragment_in_use = 1;
                    callFragment(new ContactFragment());
                }
                break;
            case 2:
                changeTabsImage(tvChat);
                if (fragment_in_use != 2) {
                    fragment_in_use = 2;
                    callFragment(new ChatFragment());
                }
                break;
            case 3:
                changeTabsImage(tvMedia);
                if (fragment_in_use != 3) {
                    fragment_in_use = 3;
                    callFragment(new MediaFragment());
                }

                break;
            case 4:
                changeTabsImage(tvSettings);
                if (fragment_in_use != 4) {
                    fragment_in_use = 4;
                    callFragment(new SettingFragment());
                }
                break;
        }
    }

    /**
     * Replaces the content of the container with the given fragment
     *
     * @param fragment fragment to show
     */
    private void callFragment(Fragment fragment) {
        // The transaction is not added to the back stack, so Back leaves the activity rather than
        // returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

    @OnClick({R.id.tvProfile, R.id.tvContacts, R.id.tvChat, R.id.tvMedia, R.id.tvSettings})
    public void onClick(View view) {
        // Maps each tab label's id to its index, e.g. tvMedia to 3.
        switch (view.getId()) {
            case R.id.tvProfile:
                selectFragment(0);
                break;
            case R.id.tvContacts:
                selectFragment(1);
                break;
            case R.id.tvChat:
                selectFragment(2);
                break;
            case R.id.tvMedia:
                selectFragment(3);
                break;
            case R.id.tvSettings:
                selectFragment(4);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Resets the launcher badge to zero; any exception from the badge library is logged so
            // that resume still continues.
            ShortcutBadger.applyCount(getApplicationContext(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancels every notification the app has posted, each time the screen returns.
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }
}
