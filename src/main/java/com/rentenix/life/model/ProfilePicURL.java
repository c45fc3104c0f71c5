/*
 * Gson-mapped thumbnail and original strings. Both default to "", so a missing key reads as an
 * empty string rather than null.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePicURL {
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail = "";
    @Expose
    @SerializedName("original")
    public String original = "";


}
