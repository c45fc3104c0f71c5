/*
 * Signs a user in either with email and phone number or through Facebook, and on success stores
 * the returned user data and opens MainActivity. FacebookLoginActivity receives the layout id from
 * getLayoutId and calls back here. A successful Facebook login leads to getUserProfile, and the
 * profile JSON then arrives in OnSuccess. Both paths post to the server and show a progress dialog
 * while they wait. A call counts as successful only when both the HTTP code and the body's
 * statusCode are 200, and failures only show a toast.
 */
package com.rentenix.life.activties;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.model.Example;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.GeneralFunctions;
import com.rentenix.life.utils.ProgressBarDialog;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends FacebookLoginActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvWelcome)
    TextView tvWelcome;
    @Bind(R.id.tvSlogan)
    TextView tvSlogan;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPhoneNumebre)
    EditText etPhoneNumebre;
    @Bind(R.id.tvLogin)
    TextView tvLogin;
    @Bind(R.id.tvFacebook)
    TextView tvFacebook;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView is called here, so super.onCreate must already have inflated the
        // layout from getLayoutId before the views are bound.
        ButterKnife.bind(this);
        settoolbar();
        setTypeface();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void loginSuccess(LoginResult result) {
        // The profile request is inherited, and its result comes back through OnSuccess.
        getUserProfile();
    }

    /**
     * A cancelled Facebook login is ignored, so the user simply stays on this screen.
     */
    @Override
    public void loginCancelled() {

    }

    /**
     * Facebook errors are ignored too: no message is shown and nothing is retried.
     */
    @Override
    public void loginError(FacebookException exception) {

    }

    @Override
    public void OnSuccess(JSONObject object, GraphResponse response) {
        try {
            // A profile without "id" throws before the progress dialog is shown, so nothing is
            // sent and the exception is only printed.
            fbloginapi(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTypeface() {

        // AppGlobal.regular must already be loaded when this screen opens, since every text view
        // takes it.
        tvFacebook.setTypeface(AppGlobal.regular);
        tvSlogan.setTypeface(AppGlobal.regular);
        tvTitle.setTypeface(AppGlobal.regular);
        etPhoneNumebre.setTypeface(AppGlobal.regular);
        tvWelcome.setTypeface(AppGlobal.regular);
        etEmail.setTypeface(AppGlobal.regular);
        tvLogin.setTypeface(AppGlobal.regular);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.tvLogin, R.id.tvFacebook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin: {
                validateData();

            }
            break;

            case R.id.tvFacebook: {

                performLogin();
            }
            break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one error shows at a time.
     * For example, an email "a@b" with an empty phone number flags the phone first. Values are
     * trimmed before each check.
     */
    private void validateData() {
        if (etEmail.getText().toString().trim().isEmpty()) {
            etEmail.setError("empty");
        } else if (etPhoneNumebre.getText().toString().trim().isEmpty()) {
            etPhoneNumebre.setError("empty");
        } else if (!GeneralFunctions.isValidEmail(etEmail.getText().toString().trim())) {
            etEmail.setError("Wrong Email");
        } else {
            loginApi();
        }
    }

    private void loginApi() {

        // The dialog is dismissed in both callbacks, so it never stays open after the call ends.
        ProgressBarDialog.showProgressBar(this);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", etEmail.getText().toString().trim());
        hashMap.put("phoneNumber", etPhoneNumebre.getText().toString().trim());
        // Sends the saved push token, with an empty default when none has been saved.
        hashMap.put("deviceToken", "" + Prefs.with(this).getString("push_token", ""));
        hashMap.put("deviceType", "ANDROID");

        Call<Example> loginCall = RestClient.getModalApiService(this).login(hashMap);
        loginCall.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                ProgressBarDialog.dismissProgressDialog();
                // code() is checked first, so body() is read only for a 200. A 200 whose
                // statusCode is not 200 shows response.message(), the HTTP reason text, rather
                // than any message from the server.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    Prefs.with(LoginActivity.this).save("user_data", response.body().data);
                    finish();
                    // Unlike the Facebook path, no task flags are set here, so activities below
                    // this one stay on the back stack.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fbloginapi(JSONObject object) throws JSONException {
        String fbId = object.getString("id");
        ProgressBarDialog.showProgressBar(this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fbId", fbId);
        // The profile picture link is built from the Facebook id and sent alongside it.
        hashMap.put("image", "http://graph.facebook.com/" + fbId + "/picture?type=large");
        Call<Example> checkCall = RestClient.getModalApiService(this).fbIdCheck(hashMap);
        checkCall.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (response.code() == 200 && response.body().statusCode == 200) {
                    Prefs.with(LoginActivity.this).save("user_data", response.body().data);
                    finish();
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every earlier activity, so
                    // pressing back from MainActivity cannot return to the login screens.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else {
                    // Any result other than a double 200 is treated here as an unregistered
                    // Facebook id: nothing is saved and the user is asked to sign up.
                    Toast.makeText(LoginActivity.this, "Please SignUp", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
