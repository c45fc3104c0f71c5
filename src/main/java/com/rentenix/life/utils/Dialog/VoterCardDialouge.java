/*
 * Reuses the layout_adhar_dialog form, retitled for a voter card. First name, last name and card
 * number are prefilled from the constructor and can be edited. Done checks the trimmed fields in
 * order and marks the first empty one; when none is empty, it dismisses the dialog and passes the
 * three trimmed values to OnOkClickListener. The keyboard is hidden on Done and again whenever the
 * dialog closes.
 */
package com.rentenix.life.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenix.life.R;
import com.rentenix.life.utils.AppGlobal;
import com.rentenix.life.utils.GeneralFunctions;

public class VoterCardDialouge extends Dialog {

    private Context context;
    private Boolean mIsDismiss;
    private String voterNumber;
    /**
     * Public and checked at click time, so it can be set after construction. If it is null, Done
     * hides the keyboard and does nothing else.
     */
    public OnOkClickListener mListener;
    private String name,lastName;

    /**
     * number fills etNumber. All three strings are only initial text, and a null one leaves its
     * field empty.
     */
    public VoterCardDialouge(Context context, boolean isDismiss, OnOkClickListener onClick,String name,String lastName,String number) {
        super(context, R.style.TransparentDilaog);
        mListener = onClick;
        mIsDismiss = isDismiss;
        this.context=context;
        this.name=name;
        this.lastName=lastName;
        this.voterNumber=number;
    }

    public interface OnOkClickListener {
        void onButtonClick(String name,String lastName, String value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_adhar_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        LinearLayout llContainer=(LinearLayout) findViewById(R.id.llContainer);
        // The card width is the getScreenWidth result minus 40, so a reported 720 gives 680.
        llContainer.getLayoutParams().width=GeneralFunctions.getScreenWidth(context)-40;
        TextView tvTitle=(TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppGlobal.regular);
        tvTitle.setText("Voter Card Number");
        TextView tvSlogan=(TextView) findViewById(R.id.tvSlogan);
        tvSlogan.setTypeface(AppGlobal.regular);
        tvSlogan.setText("Is the same Name on your Voter Card");
        // The ids come from the shared layout, so the voter prompt is found under the Adhar-named
        // id.
        TextView tvEnterAdharCard=(TextView) findViewById(R.id.tvEnterAdharCard);
        tvEnterAdharCard.setTypeface(AppGlobal.regular);
        tvEnterAdharCard.setText("Enter voter card number below");
        final EditText etName = (EditText) findViewById(R.id.etName);
        etName.setText(name);
        final EditText etLastName = (EditText) findViewById(R.id.etLastName);
        etLastName.setText(lastName);
        final EditText etNumber = (EditText) findViewById(R.id.etNumber);
        etNumber.setText(voterNumber);
        final TextView tvDone=(TextView) findViewById(R.id.tvDone);
        tvDone.setTypeface(AppGlobal.regular);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeneralFunctions.hideKeyboard(etNumber,context);
                if(mListener!=null)
                {
                    // Only one error shows per tap: a blank name ends the checks before the last
                    // name and number are looked at.
                    if(etName.getText().toString().trim().length()==0)
                    {
                        etName.setError("Empty Name");
                    }
                    else if(etLastName.getText().toString().trim().length()==0)
                    {
                        etLastName.setError("Empty Last Name");
                    }
                    else  if(etNumber.getText().toString().trim().length()==0){
                        etNumber.setError("Empty Number");
                    }
                    else {
                        // As in AdharCardDialouge, the dialog dismisses before the listener is
                        // called.
                        dismiss();
                        mListener.onButtonClick(etName.getText().toString().trim(),etLastName.getText().toString().trim(), etNumber.getText().toString().trim());
                    }
                }
            }
        });
        // Also fires after a back press or an outside tap, since onCreate makes both of them
        // cancel this dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GeneralFunctions.hideKeyboard(tvDone,context);
            }
        });
    }

    @Override
    public void setOnKeyListener (DialogInterface.OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

}
