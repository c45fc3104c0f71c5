/*
 * Reuses UpdateStatus's dialog and OK handling, and changes only the title and the input hint once
 * the parent's onCreate has run.
 */
package com.rentenix.life.utils.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.life.R;

/**
 * Asks for the new group's name: the UpdateStatus dialog with the group texts.
 */
public class ForgotPasswordDialouge extends UpdateStatus {

    /**
     * The dismiss flag and the OK listener pass to UpdateStatus unchanged.
     */
    public ForgotPasswordDialouge(Context context, boolean isDismiss, OnOkClickListener onClick) {
        super(context, isDismiss, onClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.screen_group_title);
        ((EditText) findViewById(R.id.etSearch)).setHint(R.string.screen_group_hint);
    }
}
