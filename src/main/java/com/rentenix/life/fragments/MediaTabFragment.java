/*
 * Builds one three-column grid tab of the media pager. newInstance stores the video flag in the
 * fragment's arguments. onViewCreated reads that flag and picks VideoAdapter over data.video or
 * MediaAdapter over data.image.
 */
package com.rentenix.life.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.MediaAdapter;
import com.rentenix.life.adapters.VideoAdapter;
import com.rentenix.life.model.Data;

/**
 * One media tab: a grid of the photos, or of the videos, from the list MediaFragment saved under
 * "media". The list is read each time the view is made, so a refreshed pager shows the new list.
 */
public class MediaTabFragment extends Fragment {

    private static final String IS_VIDEO = "isVideo";
    private static final int COLUMNS = 3;

    /**
     * The flag goes in the arguments rather than a field because the framework restores arguments
     * when it recreates a fragment through its empty constructor.
     */
    public static MediaTabFragment newInstance(boolean isVideo) {
        MediaTabFragment fragment = new MediaTabFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_VIDEO, isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_media_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvMedia = (RecyclerView) view.findViewById(R.id.rvMedia);
        rvMedia.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        // Loaded from preferences and not passed in, so every tab shares the one saved copy.
        Data data = Prefs.with(getActivity()).getObject(DataNames.MEDIA, Data.class);
        if (getArguments().getBoolean(IS_VIDEO)) {
            rvMedia.setAdapter(new VideoAdapter(getActivity(), data.video));
        } else {
            rvMedia.setAdapter(new MediaAdapter(getActivity(), data.image));
        }
    }
}
