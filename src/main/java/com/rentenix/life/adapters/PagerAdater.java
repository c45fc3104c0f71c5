package com.rentenix.life.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rentenix.life.fragments.MediaTabFragment;

import java.util.List;

/**
 * The media tabs, titled by the given list: position 0 shows the photos, position 1 the videos.
 */
public class PagerAdater extends FragmentPagerAdapter {
    private List<String> titles;

    public PagerAdater(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return MediaTabFragment.newInstance(position == 1);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
