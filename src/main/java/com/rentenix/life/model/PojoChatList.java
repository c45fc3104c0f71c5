/*
 * Gson-mapped response wrapping a DataChatList under "data", with statusCode and message. The data
 * field stays null when the key is missing.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoChatList {
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;
    @Expose
    @SerializedName("data")
    public DataChatList data;
    @Expose
    @SerializedName("message")
    public String message;


}
