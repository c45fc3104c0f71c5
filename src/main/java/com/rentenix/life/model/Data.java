/*
 * Gson-mapped payload that groups ids, an access token, a nested DataSignUP and two Image lists.
 * Each field takes its JSON key from @SerializedName, so the Java name can differ from the key.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    /**
     * The groupId field reads the "_id" key. A missing key leaves it as the empty string.
     */
    @Expose
    @SerializedName("_id")
        public String groupId = "";

    @Expose
    @SerializedName("id")
    public String id = "";


    @Expose
    @SerializedName("accessToken")
    public String access_token;

    @Expose
    @SerializedName("data")
    public DataSignUP data;

    @Expose
    @SerializedName("image")
    public List<Image> image = new ArrayList<>();

    @Expose
    @SerializedName("video")
    public List<Image> video = new ArrayList<>();

}
