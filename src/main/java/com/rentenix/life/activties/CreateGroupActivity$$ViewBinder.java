/*
 * Binds CreateGroupActivity's toolbar, contact list, done button and progress bar to their views,
 * and sends clicks on the done button to the activity's onClick. unbind nulls all four fields.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar field is bound to the view with id chatHeader, which matches the @Bind on the
    // activity's field.
    view = finder.findRequiredView(source, R.id.chatHeader, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.chatHeader, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rvChat, "field 'rvChat'");
    target.rvChat = finder.castView(view, R.id.rvChat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClick'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after the first
    // one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progreesbar, "field 'progreesbar'");
    target.progreesbar = finder.castView(view, R.id.progreesbar, "field 'progreesbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvChat = null;
    target.tvDone = null;
    target.progreesbar = null;
  }
}
