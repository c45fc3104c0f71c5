/*
 * Gson-mapped response whose "data" key holds a list of chat Message objects. The list starts
 * empty, so an absent key leaves it empty rather than null.
 */
package com.rentenix.life.model;

import com.rentenix.life.chat.Message;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PojoOldMessage {


    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("data")

    public List<Message> data = new ArrayList<>();
    @Expose
    @SerializedName("message")
    public String message;


}
