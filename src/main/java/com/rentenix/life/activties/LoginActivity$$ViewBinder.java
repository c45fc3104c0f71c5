/*
 * Binds LoginActivity's eight views into its fields by id, failing if any view is missing or has
 * the wrong type. Clicks on tvLogin and tvFacebook both go to the activity's single onClick, which
 * tells them apart by view id. unbind nulls all eight fields but leaves both click listeners
 * attached.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    View view1 = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view1, R.id.tvTitle, "field 'tvTitle'");
    View view2 = (View) finder.findRequiredView(source, R.id.tvWelcome, "field 'tvWelcome'");
    target.tvWelcome = (TextView) finder.castView(view2, R.id.tvWelcome, "field 'tvWelcome'");
    View view3 = (View) finder.findRequiredView(source, R.id.tvSlogan, "field 'tvSlogan'");
    target.tvSlogan = (TextView) finder.castView(view3, R.id.tvSlogan, "field 'tvSlogan'");
    View view4 = (View) finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view4, R.id.etEmail, "field 'etEmail'");
    View view5 = (View) finder.findRequiredView(source, R.id.etPhoneNumebre, "field 'etPhoneNumebre'");
    target.etPhoneNumebre = (EditText) finder.castView(view5, R.id.etPhoneNumebre, "field 'etPhoneNumebre'");
    // The description names both the field and the method, so a failure to find this view reports
    // both uses of it.
    View view6 = (View) finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = (TextView) finder.castView(view6, R.id.tvLogin, "field 'tvLogin'");
    // The listener is debounced, so a quick double tap on login cannot send two login requests.
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    View view7 = (View) finder.findRequiredView(source, R.id.tvFacebook, "field 'tvFacebook' and method 'onClick'");
    target.tvFacebook = (TextView) finder.castView(view7, R.id.tvFacebook, "field 'tvFacebook'");
    // Debounced in the same way, so a double tap cannot start the Facebook flow twice.
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.tvWelcome = null;
    target.tvSlogan = null;
    target.etEmail = null;
    target.etPhoneNumebre = null;
    target.tvLogin = null;
    target.tvFacebook = null;
  }
}
