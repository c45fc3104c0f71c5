/*
 * Stand-in for the Facebook SDK, which cannot be had here: the account that signs in. Not an SDK
 * class.
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the Facebook account from the settings file stubs/facebook-account.properties (keys id,
 * name, email, gender, birthday as MM/dd/yyyy), or from the file the system property
 * "facebook.account" names. A relative path is taken from the working directory.
 */
public class FacebookAccount {

    public static final String ACCOUNT_PROPERTY = "facebook.account";
    private static final String DEFAULT_ACCOUNT_FILE = "stubs/facebook-account.properties";
    private static final String[] FIELDS = {"id", "name", "email", "gender", "birthday"};

    /**
     * The profile with the keys the file gives; null when the file is missing or gives no id.
     */
    public static JSONObject read() {
        File file = new File(System.getProperty(ACCOUNT_PROPERTY, DEFAULT_ACCOUNT_FILE));
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new FacebookException("Cannot read " + file + ": " + e.getMessage());
        }
        String id = properties.getProperty("id", "").trim();
        if (id.isEmpty()) {
            return null;
        }
        JSONObject profile = new JSONObject();
        try {
            for (String field : FIELDS) {
                String value = properties.getProperty(field);
                if (value != null) {
                    profile.put(field, value.trim());
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return profile;
    }
}
