/*
 * Gson-mapped response with statusCode and message, plus a DataContactUpdate under "data" that is
 * null when the key is absent.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoContactUpdate {
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("data")
    public DataContactUpdate data;
    @Expose
    @SerializedName("message")
    public String message;


}
