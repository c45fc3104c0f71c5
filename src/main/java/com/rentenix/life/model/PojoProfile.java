/*
 * Gson-mapped response whose "data" key is a list of Datum, the same element type PojoBlockedUser
 * uses, together with statusCode and message.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoProfile {

    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("data")
    public List<Datum> data = new ArrayList<>();
    @Expose
    @SerializedName("message")
    public String message;

}
