/*
 * Represents one notification history entry as Gson decodes it. It holds the content and an
 * optional file, the institute, target student and device, the send target, type, date, delivery
 * status and call details. Each field is bound to its JSON key by @SerializedName, and every value
 * is a String. The first eleven fields have getter/setter pairs. The file and call fields at the
 * end have getters only, named with the getm prefix, so they change only through deserialization.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @SerializedName("notification_content")
    private String mNotificationContent;

    @SerializedName("institute_name")
    private String mInstituteName;

    @SerializedName("student_id")
    private String mStudentId;

    @SerializedName("student_name")
    private String mStudentName;

    @SerializedName("send_to")
    private String mSendTo;

    /**
     * The date stays a raw string, so sorting or formatting entries requires the caller to parse
     * it.
     */
    @SerializedName("date")
    private String mDate;

    @SerializedName("notification_history_id")
    private String mNotificationHistoryId;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("notification_type")
    private String mNotificationType;

    @SerializedName("institute_id")
    private String mInstituteId;


    /**
     * Delivery status is the raw string from JSON; its values are not checked against any fixed
     * set here.
     */
    @SerializedName("delivery_status")
    private String mDeliveryStatus;

    @SerializedName("notification_file")
    private String mNotificationFile;

    /**
     * Call status, length and duration come from three separate keys, all raw strings. Length and
     * duration are neither converted nor compared, so callers must parse them and handle null for
     * absent keys.
     */
    @SerializedName("call_status")
    private String mCallStatus;

    @SerializedName("call_length")
    private String mCallLength;

    /**
     * The field name's lowercase d carries into the getter getmCallduration, which callers must
     * match exactly.
     */
    @SerializedName("call_duration")
    private String mCallduration;




    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getInstituteId() {
        return mInstituteId;
    }

    public void setInstituteId(String mInstituteId) {
        this.mInstituteId = mInstituteId;
    }

    public String getInstituteName() {
        return mInstituteName;
    }

    public void setInstituteName(String mInstituteName) {
        this.mInstituteName = mInstituteName;
    }

    public String getNotificationContent() {
        return mNotificationContent;
    }

    public void setNotificationContent(String mNotificationContent) {
        this.mNotificationContent = mNotificationContent;
    }

    public String getNotificationHistoryId() {
        return mNotificationHistoryId;
    }

    public void setNotificationHistoryId(String mNotificationHistoryId) {
        this.mNotificationHistoryId = mNotificationHistoryId;
    }

    public String getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationType(String mNotificationType) {
        this.mNotificationType = mNotificationType;
    }

    public String getSendTo() {
        return mSendTo;
    }

    public void setSendTo(String mSendTo) {
        this.mSendTo = mSendTo;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public void setStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getDeliveryStatus() {
        return mDeliveryStatus;
    }

    public void setDeliveryStatus(String mDeliveryStatus) {
        this.mDeliveryStatus = mDeliveryStatus;
    }

    public String getmNotificationFile() {
        return mNotificationFile;
    }

    public String getmCallStatus() {
        return mCallStatus;
    }

    public String getmCallLength() {
        return mCallLength;
    }

    public String getmCallduration() {
        return mCallduration;
    }
}
