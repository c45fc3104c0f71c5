/*
 * Gson-mapped chat-list entry for a person or a group. It holds a name, image, number, ids, the
 * "Date" key and a list of Message objects under "msg".
 */
package com.rentenix.life.model;

import com.rentenix.life.chat.Message;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class User {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("msg")
    public List<Message> msg = new ArrayList<>();
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("number")
    public String number;

    @Expose
    @SerializedName("isBlocked")
    public Boolean isBlocked = false;
    /**
     * isGroup is a primitive boolean, so Gson skips a JSON null and the field stays false.
     * isBlocked is a Boolean, so a JSON null sets it to null.
     */
    @Expose
    @SerializedName("isGroup")
    public boolean isGroup = false;
    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("userId")
    public String userId;
    @Expose
    @SerializedName("Date")
    public String date;


}
