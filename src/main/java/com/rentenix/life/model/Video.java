/*
 * Gson-mapped record with an Integer count and strings for the "thumbmail", "image" and "_id"
 * keys. Each field stays null when its key is absent.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @Expose
    @SerializedName("count")
    public Integer count;

    @Expose
    @SerializedName("thumbmail")
    public String thumbmail;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("_id")
    public String _id;

}
