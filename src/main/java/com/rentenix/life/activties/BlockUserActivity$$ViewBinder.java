/*
 * Connects BlockUserActivity's list and toolbar fields to their views by id, and clears both
 * fields again in unbind.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class BlockUserActivity$$ViewBinder<T extends BlockUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the given description, when the layout has no view with this
    // id, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.rvBlockedUsers, "field 'rvBlockedUsers'");
    target.rvBlockedUsers = finder.castView(view, R.id.rvBlockedUsers, "field 'rvBlockedUsers'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbind.
    target.rvBlockedUsers = null;
    target.toolbar = null;
  }
}
