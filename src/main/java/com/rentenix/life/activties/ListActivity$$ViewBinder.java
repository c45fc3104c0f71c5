/*
 * Binds ListActivity's list and toolbar into its fields and routes clicks on tvDone to the
 * activity's onClick. unbind clears the two fields but leaves the click listener attached to the
 * view.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rvList, "field 'rvList'");
    View view1 = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view1, R.id.toolbar, "field 'toolbar'");
    View view2 = (View) finder.findRequiredView(source, R.id.tvDone, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on Done does not post the
    // selection twice or close the screen twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.toolbar = null;
  }
}
