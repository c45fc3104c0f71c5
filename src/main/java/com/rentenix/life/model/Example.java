package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of login, register and fbIdCheck; data carries the access token and the user.
 */
public class Example {

    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("data")
    public Data data;

}
