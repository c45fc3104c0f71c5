/*
 * Gson-mapped record for a signed-up user: identifiers, contact details, a nested ProfilePicURL,
 * login and block flags, a device token and a list of synced numbers. Because syncNumbers is
 * List<Object>, Gson builds each element as a generic map or primitive, not as a SyncNumber.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataSignUP {

    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("phoneNo")
    public String phoneNo;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("profilePicURL")
    public ProfilePicURL profilePicURL;
    @Expose
    @SerializedName("registrationDate")
    public String registrationDate;
    @Expose
    @SerializedName("isLogin")
    public Boolean isLogin;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("deviceToken")
    public String deviceToken;
    @Expose
    @SerializedName("isBlocked")
    public Boolean isBlocked;
    /**
     * Holds the "__v" key as an Integer, which is null when the key is absent.
     */
    @Expose
    @SerializedName("__v")
    public Integer __v;
    @Expose
    @SerializedName("dob")
    public String dob;
    @Expose
    @SerializedName("countryCode")
    public String countryCode;
    @Expose
    @SerializedName("completePhone")
    public String completePhone;
    @Expose
    @SerializedName("codeUpdatedAt")
    public String codeUpdatedAt;
    /**
     * Starts empty, so a missing key leaves an empty list, while an explicit JSON null replaces it
     * with null.
     */
    @Expose
    @SerializedName("syncNumbers")
    public List<Object> syncNumbers = new ArrayList<>();

}
