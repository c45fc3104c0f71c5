/*
 * Shows the first screen. It saves the current push token, sends a user with a stored access token
 * straight to MainActivity, and otherwise animates the sign-up and login options into view. The
 * sign-up screen later reads the token saved under push_token, and the user_data check depends on
 * what the login and sign-up screens store. Taps on the two options open LoginActivity or
 * SignupActivity.
 */
package com.rentenix.life.activties;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.model.Data;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.GeneralFunctions;
import com.google.firebase.iid.FirebaseInstanceId;

public class SplashActivity extends AppCompatActivity {


    @Bind(R.id.lvLoginOptoins)
    View lvLoginOptoins;
    @Bind(R.id.llTxe)
    LinearLayout llTxe;
    @Bind(R.id.tvMade)
    TextView tvMade;
    @Bind(R.id.tvWeb)
    TextView tvWeb;
    @Bind(R.id.tvSignUp)
    TextView tvSignUp;
    @Bind(R.id.tvLogin)
    TextView tvLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Token lookup failures are only logged, so the app still starts without a saved push
        // token.
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Prefs.with(this).save("push_token", refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTypeface();
        // Start state: the text block is visible and the options are gone until the slide-in
        // animation shows them.
        llTxe.setVisibility(View.VISIBLE);
        lvLoginOptoins.setVisibility(View.GONE);


        // A saved user counts as logged in only if it also has an access token; otherwise the
        // splash stays and the options are offered.
        Data data = Prefs.with(this).getObject("user_data", Data.class);
        if (data != null) {
            if (data.access_token != null) {

                // CLEAR_TOP with NEW_TASK puts MainActivity on top, and finish removes the splash
                // so back does not return to it.
                startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }

        }

        // Slides the options from one screen height below up to their resting place, with an
        // overshoot bounce. The options show as the slide starts, and llTxe is hidden when the
        // 1000 ms animation ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lvLoginOptoins, "translationY", GeneralFunctions.getScreenHeight(this), 0);
        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lvLoginOptoins.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the slide ends, the text block is removed, leaving only the options on
                // screen.
                llTxe.setVisibility(View.GONE);
                lvLoginOptoins.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(1000).start();

    }

    private void setTypeface() {
        tvMade.setTypeface(AppGlobal.regular);
        tvWeb.setTypeface(AppGlobal.regular);
        tvSignUp.setTypeface(AppGlobal.regular);
        tvLogin.setTypeface(AppGlobal.regular);
    }

    @OnClick({R.id.tvLogin,
            R.id.tvSignUp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                break;
            case R.id.tvSignUp:
                startActivity(new Intent(SplashActivity.this, SignupActivity.class));
                break;
        }
    }
}
