/*
 * Connects SplashActivity's six view fields to its layout and routes taps on the sign-up and login
 * texts to target.onClick, which picks the next screen by view id; unbind clears the same fields.
 */
package com.rentenix.life.activties;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentenix.life.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required and throws with the quoted description if the id is absent.
    // lvLoginOptoins is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.lvLoginOptoins, "field 'lvLoginOptoins'");
    target.lvLoginOptoins = view;
    view = finder.findRequiredView(source, R.id.llTxe, "field 'llTxe'");
    target.llTxe = finder.castView(view, R.id.llTxe, "field 'llTxe'");
    view = finder.findRequiredView(source, R.id.tvMade, "field 'tvMade'");
    target.tvMade = finder.castView(view, R.id.tvMade, "field 'tvMade'");
    view = finder.findRequiredView(source, R.id.tvWeb, "field 'tvWeb'");
    target.tvWeb = finder.castView(view, R.id.tvWeb, "field 'tvWeb'");
    view = finder.findRequiredView(source, R.id.tvSignUp, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = finder.castView(view, R.id.tvSignUp, "field 'tvSignUp'");
    // The debouncing listener drops a second tap that arrives while one is still being handled, so
    // one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvLoginOptoins = null;
    target.llTxe = null;
    target.tvMade = null;
    target.tvWeb = null;
    target.tvSignUp = null;
    target.tvLogin = null;
  }
}
