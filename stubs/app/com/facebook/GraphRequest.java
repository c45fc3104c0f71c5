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
 * The "me" request: answers the signed-in account's profile (see FacebookAccount) with the fields
 * named in the "fields" parameter, on the main thread.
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
                GraphResponse response = execute();
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        JSONObject profile;
        try {
            profile = FacebookAccount.read();
        } catch (FacebookException e) {
            return new GraphResponse(null, e.getMessage());
        }
        if (accessToken == null || profile == null || !profile.optString("id").equals(accessToken.getUserId())) {
            return new GraphResponse(null, "No signed-in account");
        }
        // Without "fields" the Graph API answers id and name only.
        String fields = parameters.getString("fields", "id,name");
        JSONObject answer = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (profile.has(field)) {
                    answer.put(field, profile.get(field));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(answer, null);
    }
}
