/*
 * Describes one chat thread as Gson reads it: its id, type, name and timestamps, the newest
 * message nested as a full ChatMessage, and contact details such as standard, batch and phone
 * numbers. Fields for the thread itself have setters, while the photo, last message, contact and
 * last-seen fields are filled only by deserialization. As a Serializable object it can be written
 * out whole, which relies on ChatMessage also being Serializable.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatThread implements Serializable {
    @SerializedName("thread_id")
    private String mThreadId;

    @SerializedName("thread_type")
    private String mThreadType;

    @SerializedName("thread_name")
    private String mThreadName;

    /**
     * Holds only the id of the newest message; its body arrives separately in mLast_Msg below.
     * setmThreadLastMsgId changes this id without touching mLast_Msg.
     */
    @SerializedName("thread_last_msg_id")
    private String mThreadLastMsgId;

    @SerializedName("thread_last_msg_at")
    private String mThreadLastMsgAt;

    @SerializedName("user_photo")
    private String mUserPhoto;

    /**
     * A nested JSON object parsed with ChatMessage's own field mapping. It is null when last_msg
     * is absent or null, so callers reading its text must check it first.
     */
    @SerializedName("last_msg")
    private ChatMessage mLast_Msg;

    @SerializedName("thread_updated_at")
    private String mThreadUpdateAt;


    @SerializedName("standard")
    private String mStandard;

    @SerializedName("batch_name")
    private String mBatchName;

    /**
     * Phone numbers are kept as strings, so the text is stored as given rather than converted to a
     * number.
     */
    @SerializedName("father_ph_no")
    private String mFather_ph_no;

    @SerializedName("mother_ph_no")
    private String mMother_ph_no;

    @SerializedName("institute_ph_no1")
    private String mInstitute_ph_no1;

    @SerializedName("institute_ph_no2")
    private String mInstitute_ph_no2;

    @SerializedName("inbox_last_seen")
    private String mInboxLastSeen;

    public String getmThreadId() {
        return mThreadId;
    }

    public void setmThreadId(String mThreadId) {
        this.mThreadId = mThreadId;
    }

    public String getmThreadType() {
        return mThreadType;
    }

    public void setmThreadType(String mThreadType) {
        this.mThreadType = mThreadType;
    }

    public String getmThreadName() {
        return mThreadName;
    }

    public void setmThreadName(String mThreadName) {
        this.mThreadName = mThreadName;
    }

    public String getmThreadLastMsgId() {
        return mThreadLastMsgId;
    }

    public void setmThreadLastMsgId(String mThreadLastMsgId) {
        this.mThreadLastMsgId = mThreadLastMsgId;
    }

    public String getmThreadLastMsgAt() {
        return mThreadLastMsgAt;
    }

    public void setmThreadLastMsgAt(String mThreadLastMsgAt) {
        this.mThreadLastMsgAt = mThreadLastMsgAt;
    }

    public String getmThreadUpdateAt() {
        return mThreadUpdateAt;
    }

    public void setmThreadUpdateAt(String mThreadUpdateAt) {
        this.mThreadUpdateAt = mThreadUpdateAt;
    }

    public String getmUserPhoto() {
        return mUserPhoto;
    }

    public ChatMessage getmLast_Msg() {
        return mLast_Msg;
    }

    public String getmStandard() {
        return mStandard;
    }

    public String getmBatchName() {
        return mBatchName;
    }

    public String getmMother_ph_no() {
        return mMother_ph_no;
    }

    public String getmFather_ph_no() {
        return mFather_ph_no;
    }

    public String getmInstitute_ph_no1() {
        return mInstitute_ph_no1;
    }

    public String getmInstitute_ph_no2() {
        return mInstitute_ph_no2;
    }

    public String getmInboxLastSeen() {
        return mInboxLastSeen;
    }
}
