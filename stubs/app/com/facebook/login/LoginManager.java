/*
 * Stand-in for the Facebook SDK, which cannot be had here: only the members the app calls.
 */
package com.facebook.login;

import android.app.Activity;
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
 * outcome reaches the last registered callback on the main thread. No account given means the user
 * cancelled.
 */
public class LoginManager {

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> outcome = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject account;
                try {
                    account = FacebookAccount.read();
                } catch (FacebookException e) {
                    outcome.onError(e);
                    return;
                }
                if (account == null) {
                    outcome.onCancel();
                    return;
                }
                AccessToken.setCurrentAccessToken(new AccessToken(account.optString("id")));
                outcome.onSuccess(new LoginResult());
            }
        });
    }
}
