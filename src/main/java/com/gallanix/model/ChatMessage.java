/*
 * Represents one chat message as read from JSON by Gson: sender, text, an optional attached file
 * name and type, creation time, sender photo and a read marker. Only mIsSelected has a setter, so
 * the other values change only through deserialization. Serializable lets a message be stored
 * whole, including inside a ChatThread.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMessage implements Serializable {
    @SerializedName("msg_id")
    private String mMessageId;

    @SerializedName("sender_id")
    private String mSenderId;

    /**
     * A JSON int; the field stays 0 when is_read is missing.
     */
    @SerializedName("is_read")
    private int mIsRead;

    @SerializedName("sender_name")
    private String mSenderName;

    @SerializedName("msg_text")
    private String mMessageText;

    @SerializedName("msg_file_name")
    private String mMessageFileName;

    @SerializedName("msg_file_type")
    private String mMessageFileType;

    @SerializedName("msg_created_date")
    private String mMessageCreatedDate;

    @SerializedName("sender_photo")
    private String mSenderPhoto;

    /**
     * Whether the message is ticked for deletion on screen; not sent by the server.
     */
    private boolean mIsSelected;

    /**
     * The field behind this getter has no SerializedName, so a default Gson instance still reads
     * and writes it under the key mIsSelected. It starts false for each parsed message.
     */
    public boolean getmIsSelected() {
        return mIsSelected;
    }

    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public String getmMessageId() {
        return mMessageId;
    }

    public String getmSenderId() {
        return mSenderId;
    }

    public String getmSenderName() {
        return mSenderName;
    }

    public String getmMessageText() {
        return mMessageText;
    }

    public String getmMessageFileName() {
        return mMessageFileName;
    }

    public String getmMessageFileType() {
        return mMessageFileType;
    }

    public String getmMessageCreatedDate() {
        return mMessageCreatedDate;
    }

    public String getmSenderPhoto() {
        return mSenderPhoto;
    }

    public int getmIsRead() {
        return mIsRead;
    }
}
