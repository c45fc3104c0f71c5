/*
 * Shows and hides one app-wide loading dialog with a spinning circular bar, kept in static fields.
 * showProgressBar builds a new dialog only when none is showing, so repeated calls do not stack.
 * The user cannot cancel it, so every show needs a matching dismissProgressDialog.
 */
package com.rentenix.life.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.rentenix.life.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class ProgressBarDialog {

    public static Dialog dialog;
    private static CircularProgressBar mCircularProgressBar;
    public static void showProgressBar(Context activity)

    {
        // A dialog that was already dismissed is replaced by a fresh one built on the given
        // context.
        if(dialog==null || !dialog.isShowing())
        {
            try {
                dialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(R.layout.progressbar_dialog);
                // Dims the screen behind the dialog by 0.6; FLAG_DIM_BEHIND is needed for
                // dimAmount to take effect.
                dialog.getWindow().getAttributes().dimAmount = 0.6f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                mCircularProgressBar= (CircularProgressBar) dialog.findViewById(R.id.progressbar_circular);
                updateValues(activity);

                ((CircularProgressDrawable) mCircularProgressBar.getIndeterminateDrawable()).start();
                dialog.show();
            }
            catch (Exception e)
            {
                // Any failure while building or showing the dialog is printed and swallowed, and
                // the call returns without a visible dialog.
                e.printStackTrace();

            }
        }
    }
    /**
     * Swaps in a rounded-style indeterminate drawable, bounded to the bar's current width and
     * height.
     */
    private static void updateValues(Context activity) {


        CircularProgressDrawable drawable = new CircularProgressDrawable.Builder(activity)
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build();
        mCircularProgressBar.setIndeterminateDrawable(drawable);
        drawable.setBounds(0, 0, mCircularProgressBar.getWidth(), mCircularProgressBar.getHeight());
        // force a redraw
        mCircularProgressBar.setVisibility(View.INVISIBLE);
        mCircularProgressBar.setVisibility(View.VISIBLE);
    }

    public static void dismissProgressDialog()
    {
        // Does nothing when no dialog was ever built or the current one is already closed.
        if(dialog!=null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
