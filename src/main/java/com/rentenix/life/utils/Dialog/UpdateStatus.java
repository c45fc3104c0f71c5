/*
 * Collects one line of status text in a dialog built on the dialouge_forgot_pass layout, with a
 * close icon and a Go button. Go passes the trimmed text to OnOkClickListener and then dismisses.
 * Empty text instead sets an error on the field and keeps the dialog open. The isDismiss
 * constructor argument decides whether a back press can cancel it.
 */
package com.rentenix.life.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.GeneralFunctions;

public class UpdateStatus extends Dialog {

    private Context context;
    private Boolean mIsDismiss;
    public OnOkClickListener mListener;

    public UpdateStatus(Context context, boolean isDismiss, OnOkClickListener onClick) {
        super(context, R.style.TransparentDilaog);
        mListener = onClick;
        mIsDismiss = isDismiss;
        this.context=context;
    }

    public interface OnOkClickListener {
        void onButtonClick(String value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialouge_forgot_pass);
        // isDismiss, stored in the constructor, decides whether the back key may cancel the
        // dialog.
        setCancelable(mIsDismiss);
        RelativeLayout llContainer=(RelativeLayout) findViewById(R.id.llContainer);
        llContainer.getLayoutParams().width=GeneralFunctions.getScreenWidth(context)-40;
        final ImageView ivCross = (ImageView) findViewById(R.id.ivCross);
        TextView tvTitle=(TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppGlobal.regular);
        tvTitle.setText("Change Status");
        assert ivCross != null;
        // The cross closes the dialog without calling the listener, so a dismissal by itself never
        // means a status was submitted.
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvGo=(TextView) findViewById(R.id.tvGo);
        final EditText etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setHint("Update your status");
        assert tvGo != null;
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralFunctions.hideKeyboard(etSearch,context);
                if(mListener!=null)
                {
                    // Whitespace-only input trims to nothing and counts as empty, so "   " sets
                    // the error instead of sending a blank status.
                    if(etSearch.getText().toString().trim().length()>0) {
                        // The listener runs before dismiss, while the dialog is still showing,
                        // which is the reverse of the card dialogs.
                        mListener.onButtonClick(etSearch.getText().toString().trim());
                        dismiss();
                    }
                    else
                        {
                        etSearch.setError(context.getString(R.string.empty_email));
                    }
                }
            }
        });
        // Hides the keyboard on every way out, including the cross and a back press.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GeneralFunctions.hideKeyboard(etSearch,context);
            }
        });
    }

    @Override
    public void setOnKeyListener (DialogInterface.OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

}
