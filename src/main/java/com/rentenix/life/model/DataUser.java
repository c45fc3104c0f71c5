/*
 * Gson-mapped user summary with an id, name, profile picture and admin flag. userStatus is an
 * Object whose Java type follows the JSON value.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataUser {
    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("userStatus")
    public Object userStatus;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("profilePicURL")
    public ProfilePicURL profilePicURL;
    @Expose
    @SerializedName("isAdmin")
    public Boolean isAdmin;
}
