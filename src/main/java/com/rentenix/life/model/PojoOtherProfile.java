/*
 * Gson-mapped response that wraps a single DataOtherProfile under "data", along with an Integer
 * statusCode and a message.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoOtherProfile {
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("data")
    public DataOtherProfile data;
    @Expose
    @SerializedName("message")
    public String message;


}
