package com.rentenix.life.utils;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GeneralFunctions {

    /**
     * Message dates come from the server as ISO-8601 UTC text, for example
     * "2024-03-05T14:07:09.123Z".
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * The date of birth as the sign-up form shows it and sends it as "dob", for example
     * "15 Apr 1995".
     */
    private static final String DOB_FORMAT = "dd MMM yyyy";

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * From the date picker's "yyyy-MM-dd", for example "1995-04-15" gives "15 Apr 1995".
     */
    public static String getFormatted(String date) {
        return reformat(date, "yyyy-MM-dd", Locale.ENGLISH, TimeZone.getDefault(), DOB_FORMAT, Locale.ENGLISH);
    }

    /**
     * From Facebook's birthday "MM/dd/yyyy", for example "04/15/1995" gives "15 Apr 1995".
     */
    public static String getFormattedFb(String date) {
        return reformat(date, "MM/dd/yyyy", Locale.ENGLISH, TimeZone.getDefault(), DOB_FORMAT, Locale.ENGLISH);
    }

    /**
     * A server date as the local time of day, for example "02:07 PM"; "" when there is no
     * readable date.
     */
    public static String getFormattedTime(String date) {
        return reformat(date, SERVER_DATE_FORMAT, Locale.ENGLISH, TimeZone.getTimeZone("UTC"), "hh:mm a", Locale.getDefault());
    }

    /**
     * A server date as the local day, for example "05 Mar 2024"; "" when there is no readable
     * date.
     */
    public static String getFormattedDate(String date) {
        return reformat(date, SERVER_DATE_FORMAT, Locale.ENGLISH, TimeZone.getTimeZone("UTC"), "dd MMM yyyy", Locale.getDefault());
    }

    /**
     * True when the message date is later than the chat's clear time. Both are server dates, whose
     * text order is their time order.
     */
    public static boolean getIsClear(String date, String timeStamp) {
        return date.compareTo(timeStamp) > 0;
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Creates the folder when needed and a new, empty, uniquely named JPEG file in it.
     */
    public static File setUpImageFile(String folder) throws IOException {
        File directory = new File(folder);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", directory);
    }

    private static String reformat(String date, String fromPattern, Locale fromLocale, TimeZone fromZone,
                                   String toPattern, Locale toLocale) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, fromLocale);
        from.setTimeZone(fromZone);
        from.setLenient(false);
        try {
            Date parsed = from.parse(date);
            return new SimpleDateFormat(toPattern, toLocale).format(parsed);
        } catch (ParseException e) {
            return "";
        }
    }
}
