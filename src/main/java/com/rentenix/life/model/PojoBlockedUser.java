/*
 * Gson-mapped response with an Integer statusCode and a message. Its "data" key holds a list of
 * Datum records, which stays empty when the key is absent.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoBlockedUser {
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
