package com.rentenix.life.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * A date picker that opens on the date given in the arguments "year", "month" (zero-based) and
 * "day" and hands the picked date to the listener set with setCallBack. It picks a date of birth:
 * "minTime", the moment the caller opened it, is the latest pickable date, and every earlier date
 * stays pickable.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener ondateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), ondateSet,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
        dialog.getDatePicker().setMaxDate(args.getLong("minTime"));
        return dialog;
    }
}
