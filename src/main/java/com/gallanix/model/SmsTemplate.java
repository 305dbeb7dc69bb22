/*
 * Holds one SMS template: its id, title and message text, filled by Gson from JSON.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets a template be written with Java serialization. All three fields
 * are strings, so no other type has to be serializable.
 */
public class SmsTemplate implements Serializable {

    @SerializedName("sms_content")
    private String mSmsContent;
    @SerializedName("template_id")
    private String mTemplateId;
    @SerializedName("title")
    private String mTitle;

    public String getSmsContent() {
        return mSmsContent;
    }

    public void setSmsContent(String mSmsContent) {
        this.mSmsContent = mSmsContent;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

}
