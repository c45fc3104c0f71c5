package com.rentenix.life;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDrawable;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

/**
 * The progress dialog's spinner, kept still under test: its animations start each other without
 * end, so a main looper idle would run their frames, at full speed, until the dialog is dismissed.
 */
@Implements(CircularProgressDrawable.class)
public class ShadowCircularProgressDrawable extends ShadowDrawable {

    @Implementation
    protected void start() {
    }
}
