/*
 * Gson-mapped pair of thumbnail and original strings with an explicit no-arg constructor. Unlike
 * ProfilePicURL, both fields default to null.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PicURL {
    public PicURL() {
    }

    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;
    @Expose
    @SerializedName("original")
    public String original;


}
