/*
 * Collects a new user's sign-up details and registers them with the server, either from the typed
 * form or after a Facebook login. The form path runs onClick, signupCheck, then signupApi. The
 * Facebook path runs loginSuccess, getUserProfile, OnSuccess, then fbloginapi, which either logs
 * an already known Facebook account straight in or pre-fills the form through showScreen for the
 * user to finish. fbId is the state shared by the two paths: fbloginapi sets it, and signupApi
 * sends it only when it is non-empty.
 */
package com.rentenix.life.activties;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.SpinnerAdapter;
import com.rentenix.life.fragments.DatePickerFragment;
import com.rentenix.life.model.Example;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.GeneralFunctions;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SignupActivity extends FacebookLoginActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvWelcome)
    TextView tvWelcome;
    @Bind(R.id.tvFillInfo)
    TextView tvFillInfo;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvGender)
    TextView tvGender;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.tvCC)
    TextView tvCC;
    @Bind(R.id.etPhoneNumebre)
    EditText etPhoneNumebre;
    @Bind(R.id.tvLogin)
    TextView tvLogin;
    @Bind(R.id.tvFacebook)
    TextView tvFacebook;
    /**
     * Empty until a Facebook check runs; a non-empty value ties the following form sign-up to that
     * Facebook account.
     */
    private String fbId = "";
    @Bind(R.id.Spinner)
    Spinner spinner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must happen before settoolbar and setTypeface, which both read bound fields; the
        // layout comes from getLayoutId rather than a setContentView call here.
        ButterKnife.bind(this);
        settoolbar();
        setTypeface();

        tvCC.setText("+91");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    public void loginSuccess(LoginResult result) {
        // The login result itself is not read; the next step is the profile request made by
        // getUserProfile.
        getUserProfile();
    }

    @Override
    public void OnSuccess(JSONObject data, GraphResponse response) {


        try {
            // A profile without an id makes fbloginapi throw before any progress dialog or
            // request, so the exception is only logged and the screen stays as it was.
            fbloginapi(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loginCancelled() {

    }

    @Override
    public void loginError(FacebookException exception) {

    }


    /**
     * Besides fonts, this sets up the gender spinner, whose current choice is copied into
     * tvGender.
     */
    private void setTypeface() {
        tvTitle.setTypeface(AppGlobal.regular);
        tvWelcome.setTypeface(AppGlobal.regular);
        tvFillInfo.setTypeface(AppGlobal.regular);
        etName.setTypeface(AppGlobal.regular);
        tvDate.setTypeface(AppGlobal.regular);
        tvGender.setTypeface(AppGlobal.regular);
        etEmail.setTypeface(AppGlobal.regular);
        tvCC.setTypeface(AppGlobal.regular);
        tvLogin.setTypeface(AppGlobal.regular);
        tvFacebook.setTypeface(AppGlobal.regular);
        etPhoneNumebre.setTypeface(AppGlobal.regular);


        List<String> values = new ArrayList<>();
        values.add("MALE");
        values.add("FEMALE");
        // Position 0 is MALE and 1 is FEMALE; showScreen relies on this order when mapping the
        // Facebook gender.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(values, this);
        spinner.setAdapter(spinnerAdapter);

        spinner.setOnItemSelectedListener(new   AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // tvGender only displays the spinner's choice; signupCheck and signupApi read the
                // gender from this text, not from the spinner.
                tvGender.setText(spinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
        tvGender.setText(spinner.getSelectedItem().toString());
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * One handler for all clickable views, wired by the view binder; the view id selects the
     * action, and tvCC has no case, so clicking it does nothing.
     */
    @OnClick({R.id.tvLogin,
            R.id.tvFacebook,
            R.id.tvDate,
            R.id.tvGender,R.id.terms,
            R.id.tvCC})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                signupCheck();
                break;
            case R.id.tvFacebook:
                performLogin();
                break;
            case R.id.tvDate:
                shoDatePicker();
                break;
            case R.id.tvGender:
                // Opening the spinner's dropdown lets a tap on the gender text choose a value.
                spinner.performClick();
                break;
            case R.id.terms:
                startActivity(new Intent(this, TermsActivity.class));
                break;
        }
    }

    /**
     * Checks fields top to bottom and flags only the first empty one, so errors surface one at a
     * time. Email format is checked last, once every field is non-empty, and only a form passing
     * all checks reaches signupApi.
     */
    private void signupCheck() {
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("empty");

        } else if (tvDate.getText().toString().trim().isEmpty()) {
            tvDate.setError("empty");

        } else if (tvGender.getText().toString().trim().isEmpty()) {
            tvGender.setError("empty");

        } else if (etEmail.getText().toString().trim().isEmpty()) {
            etEmail.setError("empty");

        } else if (tvCC.getText().toString().trim().isEmpty()) {
            tvCC.setError("empty");

        } else if (etPhoneNumebre.getText().toString().trim().isEmpty()) {
            etPhoneNumebre.setError("empty");

        } else if (!GeneralFunctions.isValidEmail(etEmail.getText().toString().trim())) {
            etEmail.setError("Wrong Email");

        } else {
            signupApi();
        }
    }

    /**
     * Builds the register request from the trimmed form text and posts it asynchronously; the
     * progress dialog shown here is dismissed in both callbacks.
     */
    private void signupApi() {

        ProgressBarDialog.showProgressBar(this);

        final HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("countryCode", tvCC.getText().toString().trim());
        hashMap.put("phoneNo", etPhoneNumebre.getText().toString().trim());
        hashMap.put("deviceType", "ANDROID");
        // Uses the push token SplashActivity stored, or a fixed fallback when none is saved.
        hashMap.put("deviceToken", "" +   Prefs.with(this).getString("push_token",  "4343223"));
        hashMap.put("name", etName.getText().toString().trim());
        hashMap.put("dob", tvDate.getText().toString().trim());
        hashMap.put("gender", tvGender.getText().toString().trim());
        hashMap.put("email", etEmail.getText().toString().trim());
        if (!fbId.equals("")) {
            hashMap.put("fbId", fbId);
        }
        // The code and number are joined with no separator, e.g. +91 and 9876543210 give
        // +919876543210.
        hashMap.put("completePhone", tvCC.getText().toString().trim() + etPhoneNumebre.getText().toString().trim());


        Call<Example> registercall = RestClient.getModalApiService(this).register(hashMap);

        registercall.enqueue(new retrofit2.Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                ProgressBarDialog.dismissProgressDialog();

                // Success needs both HTTP 200 and a statusCode of 200 in the body; any other reply
                // shows the HTTP status message in a toast.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    Prefs.with(SignupActivity.this).save("user_data", response.body().data);
                    finish();
                    Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                    // Clearing the task means back from MainActivity does not return to the splash
                    // or sign-up screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(SignupActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(SignupActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The current date goes to DatePickerFragment as its starting year, month and day, plus the
     * current time in milliseconds under minTime; the chosen date comes back through ondate.
     */
    private void shoDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Bundle args = new Bundle();
        Calendar calender = Calendar.getInstance();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        args.putLong("minTime", calender.getTimeInMillis());
        date.setArguments(args);

        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "Date Picker");

    }


    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, hence the +1: year 2020, month 0, day 5 becomes
            // 2020-01-05 before getFormatted reformats it for display.
            String date = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
            tvDate.setText(GeneralFunctions.getFormatted(date));

        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server whether this Facebook id already has an account, sending the id and a Graph
     * picture address built from it. fbId is set before the request, so a later form sign-up
     * carries it whichever way the check ends.
     */
    private void fbloginapi(final JSONObject object) throws JSONException {


        String fbid = object.getString("id");

        ProgressBarDialog.showProgressBar(this);

        final HashMap<String, String> hashMap = new HashMap<>();
        fbId = fbid;
        hashMap.put("fbId", fbid);
        hashMap.put("image", "http://graph.facebook.com/" + fbid + "/picture?type=large");

        Call<Example> checkCall = RestClient.getModalApiService(this).fbIdCheck(hashMap);

        checkCall.enqueue(new retrofit2.Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                ProgressBarDialog.dismissProgressDialog();

                if (response.code() == 200 && response.body().statusCode == 200) {
                    Prefs.with(SignupActivity.this).save("user_data", response.body().data);
                    // The stored push token is sent only after the profile is saved, and only on
                    // this existing-account path, not after a fresh registration.
                    updateToken(Prefs.with(SignupActivity.this).getString("push_token", ""));
                    finish();
                    Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // Any non-success reply is treated as an unknown account, and the form is
                    // pre-filled instead of showing an error.
                    showScreen(object);
                }

            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(SignupActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies Facebook profile fields into the form. getString throws when a key is missing, and
     * the catch ends the fill there, so fields set before that key keep their new values and later
     * ones stay unchanged.
     */
    private void showScreen(JSONObject object) {

        try {

            etName.setText("" + object.getString("name"));
            String date = GeneralFunctions.getFormattedFb(object.getString("birthday"));

            tvDate.setText("" + date);

            // Matching is case-insensitive; any value other than male selects position 1, FEMALE,
            // and the spinner listener then copies it into tvGender.
            if (object.getString("gender").toLowerCase().equals("male")) {
                spinner.setSelection(0);
            } else {
                spinner.setSelection(1);
            }
            if (object.has("email")) {
                etEmail.setText("" + object.getString("email"));
            } else {
                // Without an email in the profile, an address is built from the Facebook id so the
                // email field is not left empty.
                etEmail.setText(object.getString("id") + "@facbook.com");
            }

            if (object.has("phone")) {
                etPhoneNumebre.setText("" + object.getString("phone"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The reply and any failure are ignored, and exceptions while building the call are only
     * logged.
     */
    private void updateToken(String refreshed_token) {
        try {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("deviceToken", "" + refreshed_token);
            hashMap.put("deviceType", "ANDROID");
            Call<PojoSuccess> updatetoken = RestClient.getModalApiService(getApplicationContext()).updateToken(StaticFunctions.getAccessToken(getApplicationContext()), hashMap);
            updatetoken.enqueue(new retrofit2.Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {

                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
