/*
 * Holds a user record from JSON: its type and id as strings, and the nested userdata object parsed
 * into Userdata.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("user_type")
    private String mUserType;
    /**
     * Gson builds this from the nested JSON object under userdata, and it stays null when that key
     * is absent.
     */
    @SerializedName("userdata")
    private Userdata mUserdata;
    @SerializedName("userid")
    private String mUserid;

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    public Userdata getUserdata() {
        return mUserdata;
    }

    public void setUserdata(Userdata mUserdata) {
        this.mUserdata = mUserdata;
    }

    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String mUserid) {
        this.mUserid = mUserid;
    }
}
