/*
 * Gson-mapped contact entry holding a name, id, image, number, userId, status, block flag and the
 * capitalised "Date" key, plus a plain selection flag.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncNumber {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("image")
    public String image = "";
    @Expose
    @SerializedName("number")
    public String number;
    @Expose
    @SerializedName("userId")
    public String userId;

    /**
     * isSelected has no annotations and starts false. The image and isBlocked fields also start
     * with defaults, which survive when their key is missing.
     */
    public boolean isSelected = false;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("isBlocked")
    public Boolean isBlocked = false;
    @Expose
    @SerializedName("Date")
    public String date;

}
