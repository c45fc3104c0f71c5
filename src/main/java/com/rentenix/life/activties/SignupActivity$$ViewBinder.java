/*
 * Connects SignupActivity's view fields and click handling to its layout. bind looks up each view
 * by id in source and casts it into the matching field of target. For the date, gender, country
 * code, login, Facebook and terms views it also attaches a listener that forwards the click to
 * target.onClick, where the view id picks the action. unbind clears the same thirteen fields so
 * the activity holds no views after teardown, and bind must run before any field is read.
 */
package com.rentenix.life.activties;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks an id, findRequiredView throws and the quoted
   * description names the missing field or method, so renaming a field means changing both the
   * activity and these strings.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvWelcome, "field 'tvWelcome'");
    target.tvWelcome = finder.castView(view, R.id.tvWelcome, "field 'tvWelcome'");
    view = finder.findRequiredView(source, R.id.tvFillInfo, "field 'tvFillInfo'");
    target.tvFillInfo = finder.castView(view, R.id.tvFillInfo, "field 'tvFillInfo'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap on the date opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tvCC, "field 'tvCC' and method 'onClick'");
    target.tvCC = finder.castView(view, R.id.tvCC, "field 'tvCC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPhoneNumebre, "field 'etPhoneNumebre'");
    target.etPhoneNumebre = finder.castView(view, R.id.etPhoneNumebre, "field 'etPhoneNumebre'");
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFacebook, "field 'tvFacebook' and method 'onClick'");
    target.tvFacebook = finder.castView(view, R.id.tvFacebook, "field 'tvFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.Spinner, "field 'spinner'");
    // The terms view has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.terms, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.tvWelcome = null;
    target.tvFillInfo = null;
    target.etName = null;
    target.tvDate = null;
    target.tvGender = null;
    target.etEmail = null;
    target.tvCC = null;
    target.etPhoneNumebre = null;
    target.tvLogin = null;
    target.tvFacebook = null;
    target.spinner = null;
  }
}
