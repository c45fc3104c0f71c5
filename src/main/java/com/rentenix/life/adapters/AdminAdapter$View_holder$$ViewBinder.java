/*
 * Wires an AdminAdapter row holder by finding each of its two text views by id in the source view
 * and casting it into the matching field. unbind sets both fields back to null.
 */
package com.rentenix.life.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class AdminAdapter$View_holder$$ViewBinder<T extends AdminAdapter.View_holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field, so a required view that cannot be found is reported against that
    // field.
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
