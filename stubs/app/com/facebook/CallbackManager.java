/*
 * Stand-in for the Facebook SDK, which cannot be had here: only the members the app calls.
 */
package com.facebook;

import android.content.Intent;

/**
 * The stand-in opens no sign-in screen, so no activity result is ever its own.
 */
public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
