/*
 * Binds MediaFragment's tab strip and view pager: bind finds each view by id, casts it and assigns
 * its field, failing if either id is missing from the layout, and unbind nulls both fields.
 */
package com.rentenix.life.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.astuetz.PagerSlidingTabStrip;

public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tab strip's id differs from its field name, and the message names the field,
    // tabsProductListing.
    view = finder.findRequiredView(source, R.id.pager_tab_strip, "field 'tabsProductListing'");
    target.tabsProductListing = finder.castView(view, R.id.pager_tab_strip, "field 'tabsProductListing'");
    view = finder.findRequiredView(source, R.id.viewPagerProductListing, "field 'viewPagerProductListing'");
    target.viewPagerProductListing = finder.castView(view, R.id.viewPagerProductListing, "field 'viewPagerProductListing'");
  }

  @Override
  public void unbind(T target) {
    target.tabsProductListing = null;
    target.viewPagerProductListing = null;
  }
}
