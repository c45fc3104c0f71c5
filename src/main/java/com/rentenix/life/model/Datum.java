/*
 * Gson-mapped user record with the same keys as DataOtherProfile except isActive. It serves as the
 * list element in both PojoBlockedUser and PojoProfile. Boolean and Integer fields stay null when
 * their key is missing, so they need a null check before unboxing.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * The four voter and Aadhar name fields start as "". A missing key keeps that value, while an
     * explicit JSON null sets the field to null.
     */
    @Expose
    @SerializedName("firstNameVoter")
    public String firstNameVoter = "";

    @Expose
    @SerializedName("lastNameVoter")
    public String lastNameVoter = "";

    @Expose
    @SerializedName("firstNameAadhar")
    public String firstNameAadhar = "";

    @Expose
    @SerializedName("lastNameAadhar")
    public String lastNameAadhar = "";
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
     * bio reads the "userStatus" key.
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
    /**
     * soundName is an Object, so its Java type follows the JSON value, for example a String for
     * text.
     */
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
    @SerializedName("numberAadhar")
    public String numberAadhar;
    /**
     * Matches only the capitalised "Date" key.
     */
    @Expose
    @SerializedName("Date")
    public String date;

}
