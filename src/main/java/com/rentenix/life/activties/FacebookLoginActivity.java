package com.rentenix.life.activties;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Base of the screens that offer Facebook sign-in. performLogin starts the sign-in, whose outcome
 * arrives in loginSuccess, loginCancelled or loginError; getUserProfile then asks for the profile,
 * which arrives in OnSuccess.
 */
public abstract class FacebookLoginActivity extends AppCompatActivity {

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        callbackManager = CallbackManager.Factory.create();
    }

    public abstract int getLayoutId();

    public abstract void loginSuccess(LoginResult result);

    public abstract void loginCancelled();

    public abstract void loginError(FacebookException exception);

    public abstract void OnSuccess(JSONObject object, GraphResponse response);

    /**
     * Registered here rather than in onCreate, so the screen that starts the sign-in is the one
     * that gets its outcome.
     */
    public void performLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                loginCancelled();
            }

            @Override
            public void onError(FacebookException exception) {
                loginError(exception);
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday", "user_gender"));
    }

    public void getUserProfile() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                OnSuccess(object, response);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
