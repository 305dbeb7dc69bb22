/*
 * Holds the admin_message object of a JSON response as six text fields filled by Gson reflection
 * from the matching keys. There are no setters, so values come only from deserialization, and a
 * key missing from the JSON leaves its getter returning null.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class AdminMessage {


    @SerializedName("general")
    private String general;

    @SerializedName("general_file")
    private String general_file;


    @SerializedName("sms")
    private String sms;

    @SerializedName("push")
    private String push;

    @SerializedName("email")
    private String email;

    @SerializedName("audio")
    private String audio;

    public String getGeneral() {
        return general;
    }

    public String getGeneral_file() {
        return general_file;
    }

    public String getSms() {
        return sms;
    }

    public String getPush() {
        return push;
    }

    public String getEmail() {
        return email;
    }

    public String getAudio() {
        return audio;
    }
}
