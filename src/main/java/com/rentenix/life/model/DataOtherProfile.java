/*
 * Gson-mapped profile record made of string ids, contact and identity fields, a nested
 * ProfilePicURL, and Boolean, Integer or Object values. The Boolean and Integer wrapper fields
 * stay null when their key is absent, so a caller must null-check them before unboxing. The voter
 * and Aadhar name fields start as empty strings; a missing key keeps "", while an explicit JSON
 * null replaces them with null.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataOtherProfile {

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
    /**
     * The bio field is filled from the "userStatus" key, not from a "bio" key.
     */
    @Expose
    @SerializedName("userStatus")
    public String bio;
    @Expose
    @SerializedName("hobbies")
    public String hobbies;
    @Expose
    @SerializedName("isBlocked")
    public Boolean isBlocked;
    /**
     * isActive and soundName are typed Object, so Gson picks the Java type from the JSON value.
     * For example, true becomes a Boolean, text becomes a String and a number becomes a Double.
     */
    @Expose
    @SerializedName("isActive")
    public Object isActive;
    @Expose
    @SerializedName("__v")
    public Integer __v;
    @Expose
    @SerializedName("userId")
    public String userId;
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
    @Expose
    @SerializedName("soundName")
    public Object soundName;
    @Expose
    @SerializedName("notification")
    public Boolean notification;
    @Expose
    @SerializedName("number")
    public String number;
    @Expose
    @SerializedName("numberVoter")
    public String numberVoter;
    @Expose
    @SerializedName("lastNameVoter")
    public String lastNameVoter = "";
    @Expose
    @SerializedName("firstNameVoter")
    public String firstNameVoter = "";
    @Expose
    @SerializedName("numberAadhar")
    public String numberAadhar;
    @Expose
    @SerializedName("lastNameAadhar")
    public String lastNameAadhar = "";
    @Expose
    @SerializedName("firstNameAadhar")
    public String firstNameAadhar = "";
    /**
     * Matches only the capitalised "Date" key; a lowercase "date" key is not read into this field.
     */
    @Expose
    @SerializedName("Date")
    public String date;

}
