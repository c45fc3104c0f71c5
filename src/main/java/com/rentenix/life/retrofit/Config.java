package com.rentenix.life.retrofit;

/**
 * Where the REST and socket server lives. The address is a setting: the system property
 * "life.baseUrl" points the app at another server; without it the server on this machine is used.
 */
public class Config {

    public static final String BASE_URL_PROPERTY = "life.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:3000/";

    public static String getBaseURL() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }
}
