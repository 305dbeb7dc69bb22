/*
 * Keeps one saved account entry built through the constructor: an email, a password, a numeric
 * user id, a token and a status flag.
 */
package com.gallanix.model;

public class SwitchUser {

    private String mEmail;
    private String mPsss;
    private int uId;
    private String token;
    private boolean mStatus;


    /**
     * Every value must be given at creation, since there is no no-argument constructor. uId is an
     * int while User and Student keep ids as strings, so "42" must be parsed before it fits here.
     */
    public SwitchUser(String email, String password, int uId,String token,boolean status) {
        this.mEmail = email;
        this.mPsss = password;
        this.uId=uId;
        this.token = token;
        this.mStatus=status;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String email) {
        this.mEmail = email;
    }

    public String getmPsss() {
        return mPsss;
    }

    public void setmPsss(String password) {
        this.mPsss = password;
    }

    public boolean ismStatus() {
        return mStatus;
    }

    public void setmStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
