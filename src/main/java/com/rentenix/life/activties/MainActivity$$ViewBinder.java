/*
 * Wires MainActivity's views for ButterKnife. bind finds each required view in the source by id
 * and casts it into the matching target field. For the five tab labels it also attaches a click
 * listener that forwards to target.onClick. unbind clears the same six fields so the activity
 * drops its view references.
 */
package com.rentenix.life.activties;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tvProfile, "field 'tvProfile' and method 'onClick'");
    target.tvProfile = finder.castView(view, R.id.tvProfile, "field 'tvProfile'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // posting, so a fast double tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvContacts, "field 'tvContacts' and method 'onClick'");
    target.tvContacts = finder.castView(view, R.id.tvContacts, "field 'tvContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onClick'");
    target.tvChat = finder.castView(view, R.id.tvChat, "field 'tvChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMedia, "field 'tvMedia' and method 'onClick'");
    target.tvMedia = finder.castView(view, R.id.tvMedia, "field 'tvMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSettings, "field 'tvSettings' and method 'onClick'");
    target.tvSettings = finder.castView(view, R.id.tvSettings, "field 'tvSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlmain1 gets no listener; it is only stored so the activity can change its visibility.
    view = finder.findRequiredView(source, R.id.rlmain1, "field 'rlmain1'");
    target.rlmain1 = finder.castView(view, R.id.rlmain1, "field 'rlmain1'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvProfile = null;
    target.tvContacts = null;
    target.tvChat = null;
    target.tvMedia = null;
    target.tvSettings = null;
    target.rlmain1 = null;
  }
}
