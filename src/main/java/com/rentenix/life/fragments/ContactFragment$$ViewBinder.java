/*
 * Implements the view binder for ContactFragment: bind looks up the header text, the list, the
 * progress bar and the search box in the inflated layout by id, casts each one and stores it in
 * the fragment's field, and unbind clears those same fields.
 */
package com.rentenix.life.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent, so all four views must exist in the fragment's
    // layout before bind can finish.
    View view;
    view = finder.findRequiredView(source, R.id.tvChatHeader, "field 'tvChatHeader'");
    target.tvChatHeader = finder.castView(view, R.id.tvChatHeader, "field 'tvChatHeader'");
    view = finder.findRequiredView(source, R.id.rvChat, "field 'rvChat'");
    target.rvChat = finder.castView(view, R.id.rvChat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.progreesbar, "field 'progreesbar'");
    target.progreesbar = finder.castView(view, R.id.progreesbar, "field 'progreesbar'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references stops the fragment from holding its old views after they are gone.
    target.tvChatHeader = null;
    target.rvChat = null;
    target.progreesbar = null;
    target.etSearch = null;
  }
}
