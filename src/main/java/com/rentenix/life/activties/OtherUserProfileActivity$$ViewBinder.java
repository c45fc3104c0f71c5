/*
 * Binds the eight views of OtherUserProfileActivity. bind finds each required id in the source and
 * casts it into the target field of its declared type. unbind sets all eight fields back to null.
 * No listeners are attached, so unbind has only fields to clear.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentenix.life.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.apmem.tools.layouts.FlowLayout;

public class OtherUserProfileActivity$$ViewBinder<T extends OtherUserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar field is filled from the chatHeader id, so here the field name and the id
    // differ.
    view = finder.findRequiredView(source, R.id.chatHeader, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.chatHeader, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fvInterst, "field 'fvInterst'");
    target.fvInterst = finder.castView(view, R.id.fvInterst, "field 'fvInterst'");
    view = finder.findRequiredView(source, R.id.etAdharValue, "field 'etAdharValue'");
    target.etAdharValue = finder.castView(view, R.id.etAdharValue, "field 'etAdharValue'");
    view = finder.findRequiredView(source, R.id.etVoterVaalue, "field 'etVoterVaalue'");
    target.etVoterVaalue = finder.castView(view, R.id.etVoterVaalue, "field 'etVoterVaalue'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDob, "field 'tvDob'");
    target.tvDob = finder.castView(view, R.id.tvDob, "field 'tvDob'");
    view = finder.findRequiredView(source, R.id.tvBio, "field 'tvBio'");
    target.tvBio = finder.castView(view, R.id.tvBio, "field 'tvBio'");
    // castView reports the given description if the view with this id is not a SimpleDraweeView.
    view = finder.findRequiredView(source, R.id.sdvImage, "field 'sdvImage'");
    target.sdvImage = finder.castView(view, R.id.sdvImage, "field 'sdvImage'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.fvInterst = null;
    target.etAdharValue = null;
    target.etVoterVaalue = null;
    target.tvName = null;
    target.tvDob = null;
    target.tvBio = null;
    target.sdvImage = null;
  }
}
