/*
 * Gson-mapped record of three strings read from the "image", "id" and "timeStamp" keys. The
 * timestamp is kept as text and is not parsed.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataMedia {
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("timeStamp")
    public String timeStamp;


}
