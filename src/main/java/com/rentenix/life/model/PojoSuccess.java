/*
 * Gson-mapped status, message and error. The unannotated data field maps the "data" key by its
 * field name, unless Gson is built to exclude fields that lack @Expose.
 */
package com.rentenix.life.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoSuccess {

    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;

    @Expose
    @SerializedName("message")
    public String message = "";
    @Expose
    @SerializedName("error")
    public String error;

    public Data data;
}
