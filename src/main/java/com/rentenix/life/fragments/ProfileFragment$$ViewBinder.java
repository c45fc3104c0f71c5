/*
 * Connects ProfileFragment's annotated fields and click handler to the views in its inflated
 * layout. bind runs once per layout: each view is found by id, cast to the field's type and stored
 * on the target. Five of the views also get a click listener that forwards to target.onClick.
 * unbind only clears the fields, so it must follow bind for the same target.
 */
package com.rentenix.life.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.apmem.tools.layouts.FlowLayout;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; each findRequiredView result is either stored or
    // given a listener before the next lookup replaces it.
    View view;
    // findRequiredView throws if the id is absent from the layout, so every id bound here must
    // exist in it.
    view = finder.findRequiredView(source, R.id.fvInterst, "field 'fvInterst'");
    target.fvInterst = finder.castView(view, R.id.fvInterst, "field 'fvInterst'");
    view = finder.findRequiredView(source, R.id.etAdharValue, "field 'etAdharValue' and method 'onClick'");
    target.etAdharValue = finder.castView(view, R.id.etAdharValue, "field 'etAdharValue'");
    // DebouncingOnClickListener drops clicks that come too quickly after one already handled, so
    // each of these views reaches onClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etVoterVaalue, "field 'etVoterVaalue' and method 'onClick'");
    target.etVoterVaalue = finder.castView(view, R.id.etVoterVaalue, "field 'etVoterVaalue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDob, "field 'tvDob'");
    target.tvDob = finder.castView(view, R.id.tvDob, "field 'tvDob'");
    view = finder.findRequiredView(source, R.id.tvBio, "field 'tvBio' and method 'onClick'");
    target.tvBio = finder.castView(view, R.id.tvBio, "field 'tvBio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdvImage, "field 'sdvImage' and method 'onClick'");
    target.sdvImage = finder.castView(view, R.id.sdvImage, "field 'sdvImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAddHobbies only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvAddHobbies, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each bound field to null so the fragment no longer holds views from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.fvInterst = null;
    target.etAdharValue = null;
    target.etVoterVaalue = null;
    target.tvName = null;
    target.tvDob = null;
    target.tvBio = null;
    target.sdvImage = null;
  }
}
