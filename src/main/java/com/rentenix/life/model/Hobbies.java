/*
 * Gson-mapped item whose id and hobby fields read the "_id" and "name" keys. It also holds a
 * picture, an admin flag and an unannotated isSelected flag that starts false.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hobbies {
    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("name")
    public String hobby;
    @Expose
    @SerializedName("userStatus")
    public Object userStatus;
    @Expose
    @SerializedName("profilePicURL")
    public ProfilePicURL profilePicURL;
    @Expose
    @SerializedName("isAdmin")
    public Boolean isAdmin;

    public boolean isSelected;
}
