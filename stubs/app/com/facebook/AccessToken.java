/*
 * Stand-in for the Facebook SDK, which cannot be had here: only the members the app calls.
 */
package com.facebook;

/**
 * The signed-in account; the current one is set by LoginManager on sign-in.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
