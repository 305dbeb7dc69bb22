/*
 * Holds a faculty account record decoded by Gson, with ids, names, login details, batch and a
 * credentials flag. Implementing Serializable lets whole instances go through Java serialization,
 * and every field here is a String or Boolean, both serializable.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Faculty implements Serializable {

    @SerializedName("faculty_id")
    private String mFacultyId;

    @SerializedName("faculty_name")
    private String mFacultyName;

    @SerializedName("name")
    private String mName;

    @SerializedName("username")
    private String mUserName;

    @SerializedName("last_login")
    private String mLastLogin;

    @SerializedName("batch_name")
    private String mBatchName;


    /**
     * Boxed Boolean: it stays null when the key is absent, so unboxing it in a condition would
     * throw.
     */
    @SerializedName("is_credentials")
    private Boolean mIsCredentials;

    private String type;

    public String getmFacultyId() {
        return mFacultyId;
    }

    public String getmFacultyName() {
        return mFacultyName;
    }

    public String getmName() {
        return mName;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmLastLogin() {
        return mLastLogin;
    }

    public String getmBatchName() {
        return mBatchName;
    }

    public Boolean getmIsCredentials() {
        return mIsCredentials;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
