/*
 * Gson-mapped response with statusCode and error, and a message that defaults to "". The field
 * named datas holds the Data payload read from the "data" key.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoModel {

    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;

    @Expose
    @SerializedName("message")
    public String message = "";
    @Expose
    @SerializedName("error")
    public String error;

    @Expose
    @SerializedName("data")
    public Data datas;

}
