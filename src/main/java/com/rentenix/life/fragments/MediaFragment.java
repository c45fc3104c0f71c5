/*
 * Shows a media screen with Photos and Videos tabs. The tab strip is styled once when the view is
 * created. Each resume fetches the media list with the access token behind a progress dialog,
 * saves the response data under "media", then installs a fresh two-page adapter and links it to
 * the tab strip. A failed status or a failed call shows a toast instead.
 */
package com.rentenix.life.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.PagerAdater;
import com.rentenix.life.model.PojoMedia;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaFragment extends Fragment {


    @Bind(R.id.pager_tab_strip)
    PagerSlidingTabStrip tabsProductListing;
    @Bind(R.id.viewPagerProductListing)
    ViewPager viewPagerProductListing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initialise();
    }

    private void initialise() {
        tabsProductListing.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_text));
        tabsProductListing.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.green_text));
        // getDimension returns pixels as a float, and the cast drops the fraction.
        tabsProductListing.setIndicatorHeight((int) getResources().getDimension(R.dimen.value_2));
        tabsProductListing.setTextSize((int) getResources().getDimension(R.dimen.text_size_14));
        tabsProductListing.setDividerColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen fetches the list again and rebuilds
        // the pager.
        getMedia();
    }

    private void getMedia() {
        ProgressBarDialog.showProgressBar(getActivity());
        Call<PojoMedia> updateCall = RestClient.getModalApiService(getActivity()).getMediaList(StaticFunctions.getAccessToken(getActivity()));
        updateCall.enqueue(new Callback<PojoMedia>() {
            @Override
            public void onResponse(Call<PojoMedia> call, Response<PojoMedia> response) {
                // The dialog is closed whether or not the fragment is still attached, so it never
                // outlasts the reply.
                ProgressBarDialog.dismissProgressDialog();
                // the screen may have gone while the list was fetched
                if (getActivity() == null)
                    return;
                if (response.code() == 200 && response.body().statusCode == 200) {
                    // The data is saved before the adapter is created, so it is already stored
                    // when the pager is set up.
                    Prefs.with(getActivity()).save("media", response.body().data);
                    List<String> strings = new ArrayList<>();
                    strings.add("Photos");
                    strings.add("Videos");
                    // The child fragment manager ties the tab pages to this fragment's lifecycle.
                    PagerAdater pagerAdater = new PagerAdater(getChildFragmentManager(), strings);
                    viewPagerProductListing.setAdapter(pagerAdater);
                    tabsProductListing.setViewPager(viewPagerProductListing);
                } else {
                    // The empty-string prefix turns a null message into the text "null".
                    Toast.makeText(getActivity(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoMedia> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                // The exception's own text is shown, and only while the fragment is attached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
