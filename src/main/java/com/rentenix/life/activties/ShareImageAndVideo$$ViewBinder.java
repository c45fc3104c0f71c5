/*
 * Binds the search box, toolbar, list and progress bar of ShareImageAndVideo by id into their
 * target fields. bind requires each view to exist, and unbind nulls all four fields.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.rentenix.life.R;

public class ShareImageAndVideo$$ViewBinder<T extends ShareImageAndVideo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    // As in the profile screen, the toolbar field is read from the chatHeader id.
    view = finder.findRequiredView(source, R.id.chatHeader, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.chatHeader, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rvChat, "field 'rvChat'");
    target.rvChat = finder.castView(view, R.id.rvChat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.progreesbar, "field 'progreesbar'");
    target.progreesbar = finder.castView(view, R.id.progreesbar, "field 'progreesbar'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.toolbar = null;
    target.rvChat = null;
    target.progreesbar = null;
  }
}
