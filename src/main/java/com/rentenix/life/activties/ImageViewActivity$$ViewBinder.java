/*
 * Wires ImageViewActivity's back button and image pager into its fields. bind looks up each view
 * by id in the source and casts it, failing if a view is missing or has the wrong type. unbind
 * clears both fields so the activity stops holding the views.
 */
package com.rentenix.life.activties;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
        View view1 = (View) finder.findRequiredView(source, R.id.vpImages, "field 'vpImages'");
        target.vpImages = (ViewPager) finder.castView(view1, R.id.vpImages, "field 'vpImages'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.vpImages = null;
    }
}
