/*
 * Stand-in for the Facebook SDK, which cannot be had here: only the members the app calls.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAccount;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Signs in the account of the settings file (see FacebookAccount) without a sign-in screen: the
 * outcome reaches the last registered callback through its CallbackManager, on the main thread,
 * as the sign-in screen's result would. No account given means the user cancelled.
 */
public class LoginManager {

    /**
     * The request code of the SDK's sign-in screen.
     */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_ERROR = "com.facebook.login.error";

    private static LoginManager instance;
    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
                } else if (data != null && data.hasExtra(EXTRA_ERROR)) {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = null;
        try {
            JSONObject account = FacebookAccount.read();
            if (account != null) {
                AccessToken.setCurrentAccessToken(new AccessToken(account.optString("id")));
                resultCode = Activity.RESULT_OK;
            }
        } catch (FacebookException e) {
            data = new Intent().putExtra(EXTRA_ERROR, e.getMessage());
        }
        final CallbackManager manager = callbackManager;
        final int finalResultCode = resultCode;
        final Intent finalData = data;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.onActivityResult(LOGIN_REQUEST_CODE, finalResultCode, finalData);
            }
        });
    }
}
