/*
 * Connects the two text views of a VendorTextAdapter row holder to the views with matching IDs in
 * the given source, and clears both fields on unbind so the holder drops its view references.
 */
package com.rentenix.life.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class VendorTextAdapter$View_holder$$ViewBinder<T extends VendorTextAdapter.View_holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast, and findRequiredView fails outright if either ID is
   * missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvInvetigator, "field 'tvInvetigator'");
    target.tvInvetigator = finder.castView(view, R.id.tvInvetigator, "field 'tvInvetigator'");
    view = finder.findRequiredView(source, R.id.tvAdmin, "field 'tvAdmin'");
    target.tvAdmin = finder.castView(view, R.id.tvAdmin, "field 'tvAdmin'");
  }

  @Override public void unbind(T target) {
    target.tvInvetigator = null;
    target.tvAdmin = null;
  }
}
