/*
 * Gson-mapped User lists read from "users" and from the singular "group" key. Each list starts
 * empty, so an absent key gives an empty list.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataUserForward {
    @Expose
    @SerializedName("users")
    public List<User> users = new ArrayList<>();
    @Expose
    @SerializedName("group")
    public List<User> group = new ArrayList<>();


}
