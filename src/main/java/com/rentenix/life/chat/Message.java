package com.rentenix.life.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One chat message as the server stores and sends it (history, chat list "msg", socket payloads),
 * or a local row of the chat screen (online status, typing).
 */
public class Message implements Parcelable {
    /**
     * Local rows, made by the chat screen only; the numbers are NewMessageAdapter's view types.
     */
    public static final int TYPE_ACTION_JOIN = 1;
    public static final int TYPE_ACTION_TYPING = 2;

    /**
     * The logged-in user's id, set when the socket joins (ChatActivity1.join); a message whose
     * senderId equals it is drawn as the user's own.
     */
    public static String myId;

    @Expose
    @SerializedName("_id")
    public String _id;
    @Expose
    @SerializedName("senderId")
    public String senderId;
    @Expose
    @SerializedName("senderName")
    public String senderName;
    /**
     * The other user's id, or the group's id.
     */
    @Expose
    @SerializedName("receiverId")
    public String receiverId;
    @Expose
    @SerializedName("isGroup")
    public boolean isGroup;
    /**
     * "TEXT", "IMAGE", "VIDEO" or "DOC".
     */
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("message")
    public String mMessage;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("thumbmail")
    public String thumbmail;
    @Expose
    @SerializedName("date")
    public String date;
    /**
     * "SENT", "DELIVERED" or "READ".
     */
    @Expose
    @SerializedName("status")
    public String status;

    public boolean isSelected;
    /**
     * 0 for a message; TYPE_ACTION_JOIN or TYPE_ACTION_TYPING for a local row.
     */
    public int rowType;

    public Message() {
    }

    /**
     * A local row dated now, so the adapter's date headers have a date to compare.
     */
    public static Message row(int rowType, String senderId, String senderName, String text) {
        Message message = new Message();
        message.rowType = rowType;
        message.senderId = senderId;
        message.senderName = senderName;
        message.mMessage = text;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        message.date = format.format(new Date());
        return message;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUsername() {
        return senderName;
    }

    /**
     * The chat this message belongs to: the group, else the other user of the one-to-one chat.
     */
    public String getChatId() {
        return isGroup || senderId.equals(myId) ? receiverId : senderId;
    }

    /**
     * NewMessageAdapter's view type: a local row's own type, else own (senderId is myId) or
     * other's message of each kind.
     */
    public int getType() {
        if (rowType != 0) {
            return rowType;
        }
        boolean self = senderId != null && senderId.equals(myId);
        if ("IMAGE".equals(type)) {
            return self ? 3 : 4;
        } else if ("VIDEO".equals(type)) {
            return self ? 5 : 6;
        } else if ("DOC".equals(type)) {
            return self ? 7 : 8;
        }
        return self ? 0 : -1;
    }

    protected Message(Parcel in) {
        _id = in.readString();
        senderId = in.readString();
        senderName = in.readString();
        receiverId = in.readString();
        isGroup = in.readByte() != 0;
        type = in.readString();
        mMessage = in.readString();
        image = in.readString();
        thumbmail = in.readString();
        date = in.readString();
        status = in.readString();
        isSelected = in.readByte() != 0;
        rowType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(receiverId);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeString(type);
        dest.writeString(mMessage);
        dest.writeString(image);
        dest.writeString(thumbmail);
        dest.writeString(date);
        dest.writeString(status);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(rowType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
