/*
 * Reads fields of the user object saved under the "user_data" preference key, deserializing it as
 * Data afresh on each call. Every method dereferences that object and its data field without null
 * checks, so the user must have been saved first.
 */
package com.rentenix.life.utils;

import android.content.Context;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.model.Data;

public class StaticFunctions {

    public static String getAccessToken(Context context) {


        Data user = Prefs.with(context).getObject("user_data", Data.class);
        // A stored token "abc" comes back as "bearer abc".
        return "bearer " + user.access_token;
    }

    public static String getNumber(Context context) {

        Data user = Prefs.with(context).getObject("user_data", Data.class);
        return user.data.phoneNo;
    }

    public static String getName(Context context) {


        Data user = Prefs.with(context).getObject("user_data", Data.class);
        return user.data.name;
    }

    public static String getImage(Context context) {


        Data user = Prefs.with(context).getObject("user_data", Data.class);
        // An empty original picture URL is returned as null.
        return user.data.profilePicURL.original.equals("")?null:user.data.profilePicURL.original;
    }

    public static String getId(Context context) {


        Data user = Prefs.with(context).getObject("user_data", Data.class);
        return user.data._id;
    }
}
