/*
 * Connects a ChatFragment to its layout: bind looks up each required view by id, casts it into the
 * matching fragment field, and forwards clicks on the add-group button to the fragment's onClick;
 * unbind clears the three view fields.
 */
package com.rentenix.life.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tvChatHeader, "field 'tvChatHeader'");
    target.tvChatHeader = finder.castView(view, R.id.tvChatHeader, "field 'tvChatHeader'");
    view = finder.findRequiredView(source, R.id.rvChat, "field 'rvChat'");
    target.rvChat = finder.castView(view, R.id.rvChat, "field 'rvChat'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.ivAddGroup, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listener on ivAddGroup is left attached; only field references are dropped.
   */
  @Override public void unbind(T target) {
    target.tvChatHeader = null;
    target.rvChat = null;
    target.noData = null;
  }
}
