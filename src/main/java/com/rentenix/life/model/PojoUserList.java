/*
 * Gson-mapped response whose "data" list holds Hobbies items and starts empty. It also carries an
 * Integer statusCode and a message.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoUserList {
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;


    @Expose
    @SerializedName("data")
    public List<Hobbies> data = new ArrayList<>();
    @Expose
    @SerializedName("message")
    public String message;

}
