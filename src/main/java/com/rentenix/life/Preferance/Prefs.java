package com.rentenix.life.Preferance;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value store over SharedPreferences. Strings are kept as they are given; any other
 * object is kept as its Gson JSON and read back with getObject.
 */
public class Prefs {

    private static final String PREFS_NAME = "life_prefs";

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
