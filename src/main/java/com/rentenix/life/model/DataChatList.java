/*
 * Gson-mapped pair of User lists read from "users" and "groups". Both start empty, so an absent
 * key gives an empty list rather than null.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataChatList {


    @Expose
    @SerializedName("users")
    public List<User> users = new ArrayList<>();
    @Expose
    @SerializedName("groups")
    public List<User> groups = new ArrayList<>();

}
