/*
 * Holds one media-list entry that Gson fills from the server's JSON fields and that Android can
 * carry between components as a Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so the two must change together.
 */
package com.rentenix.life.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A photo or video of the media lists. type ("IMAGE" or "VIDEO") is set by the app before the
 * entry is shared.
 */
public class Image implements Parcelable {
    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("thumbmail")
    public String thumbmail;
    @Expose
    @SerializedName("count")
    public Integer count;
    @Expose
    @SerializedName("type")
    public String type;

    public Image() {
    }

    protected Image(Parcel in) {
        _id = in.readString();
        image = in.readString();
        thumbmail = in.readString();
        // The count is read as a boxed value rather than an int, so an absent count comes back as
        // null instead of failing.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(image);
        dest.writeString(thumbmail);
        // writeValue tags the value with its type, which lets a null count pass and matches
        // readValue above.
        dest.writeValue(count);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
