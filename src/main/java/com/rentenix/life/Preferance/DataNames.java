/*
 * Shared constants for the app. The int codes pair each activity result with the request that
 * started it. The strings are intent extra keys and the keys under which objects are saved and
 * read back through Prefs; CreateGroupActivity, for example, caches contacts under APP_CONTACTS
 * and CONTACTS.
 */
package com.rentenix.life.Preferance;

import android.os.Environment;

public class DataNames {
    public static final int GALLERY_REQUEST = 1;
    public static final int GALLERY_REQUEST1 = 2;
    public static final int CAMERA_REQUEST = 1888;
    public static final int CAMERA_REQUEST1 = 188;

    public static final String LOCAL_FILE_PREFIX = "file://";
    public static final String INTENT_IMAGE_LIST = "image_list";
    public static final String POSITION = "position";

    public static final String CONTACTS = "contacts";
    public static final String APP_CONTACTS = "app_contacts";
    public static final String USER_DATA = "user_data";
    public static final String USER_ID = "user_id";
    public static final String PUSH_TOKEN = "push_token";
    /**
     * Built once when the class loads, from the external storage root, so it stays fixed for the
     * process. It ends in a slash, so a file name can be appended directly.
     */
    public final static String LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS = Environment.getExternalStorageDirectory() + "/Life/User/Photos/";
    public final static int DOC_PICKER=4213;

    public static final String CHAT_LIST ="chat_list" ;
    public static final String PROFILE = "profile";
    /**
     * NOTIFICATION, WALLPAPER and SINGLE_CHAT are not final, so any code may reassign them, and
     * readers see the last value set.
     */
    public static String NOTIFICATION = "notifications";
    public static String WALLPAPER = "wallpaper";

    public static String SINGLE_CHAT = "single_chat";
    public static final String HOBBIES_LIST = "hobbiesList";
    public static final String MEDIA = "media";

}
