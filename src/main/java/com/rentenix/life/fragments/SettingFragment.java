/*
 * Inflates the settings layout. Once the view exists, it gives the blocked users row the app's
 * regular typeface and a click handler that starts BlockUserActivity.
 */
package com.rentenix.life.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.activties.BlockUserActivity;
import com.rentenix.life.utils.AppGlobal;

/**
 * The Settings tab: one row, "Blocked users", which opens the blocked users list.
 */
public class SettingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvBlockedUsers = (TextView) view.findViewById(R.id.tvBlockedUsers);
        tvBlockedUsers.setTypeface(AppGlobal.regular);
        tvBlockedUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting activity is the Intent's context; no result is expected back.
                startActivity(new Intent(getActivity(), BlockUserActivity.class));
            }
        });
    }
}
