/*
 * Binds FwdMessageUsersActivity's list, toolbar and title fields to their views by id, throwing if
 * any of them is missing, and nulls all three on unbind.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class FwdMessageUsersActivity$$ViewBinder<T extends FwdMessageUsersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // tvTitle has to be bound here before onCreate sets its text.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.toolbar = null;
    target.tvTitle = null;
  }
}
