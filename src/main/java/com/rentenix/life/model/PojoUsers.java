/*
 * Gson-mapped response wrapping a DataUserForward under "data", with an Integer statusCode and a
 * message.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoUsers {
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("data")
    public DataUserForward data;
    @Expose
    @SerializedName("message")
    public String message;

}
