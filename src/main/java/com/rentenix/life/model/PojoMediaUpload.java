/*
 * Gson-mapped response carrying a DataMedia payload. statusCode is a String here, so a numeric
 * JSON value arrives as its text.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoMediaUpload {

    @Expose
    @SerializedName("statusCode")
    public String statusCode;
    @Expose
    @SerializedName("data")
    public DataMedia data;
    @Expose
    @SerializedName("message")
    public String message;

}
