/*
 * Stand-in for the Facebook SDK, which cannot be had here: only the members the app calls.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request: answers, on the main thread, the signed-in account's profile (see
 * FacebookAccount) with the fields named in the "fields" parameter; null when none is signed in.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(profile(), new GraphResponse());
            }
        });
    }

    private JSONObject profile() {
        JSONObject profile;
        try {
            profile = FacebookAccount.read();
        } catch (FacebookException e) {
            return null;
        }
        if (accessToken == null || profile == null || !profile.optString("id").equals(accessToken.getUserId())) {
            return null;
        }
        JSONObject answer = new JSONObject();
        try {
            for (String field : parameters.getString("fields").split(",")) {
                field = field.trim();
                if (profile.has(field)) {
                    answer.put(field, profile.get(field));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return answer;
    }
}
