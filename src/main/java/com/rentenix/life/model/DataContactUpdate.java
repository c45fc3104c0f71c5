/*
 * Gson-mapped record with an "_id" string and a "syncNumbers" list of SyncNumber. The list starts
 * empty, so a missing key reads as an empty list.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataContactUpdate {
    @Expose
    @SerializedName("_id")
    public String _id;

    @Expose
    @SerializedName("syncNumbers")
    public List<SyncNumber> syncNumbers = new ArrayList<>();

}
