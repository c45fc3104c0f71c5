/*
 * Stand-in for Firebase (push messaging), which cannot be had here: only the members the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Answers this app instance's push token: made once, then kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
