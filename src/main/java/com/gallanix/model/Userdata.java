package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "userdata" object of the login reply: the signed-in account and its
 * institute. zoom_credentials is null when the institute has no meeting account.
 */
public class Userdata {

    /**
     * The institute id that every request in these screens sends as "institute_id".
     */
    @SerializedName("institute_id")
    private String mInstituteId;
    @SerializedName("institute_name")
    private String mInstituteName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("faculty_id")
    private String mFacultyId;
    @SerializedName("access_hide_student_contact")
    private String mAccessHideStudentContact;
    /**
     * Null when the reply has no meeting account, so callers must check it before reading the key
     * or secret.
     */
    @SerializedName("zoom_credentials")
    private ZoomCredentials mZoomCredentials;

    public String getInstituteId() {
        return mInstituteId;
    }

    public String getInstituteName() {
        return mInstituteName;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * The getter keeps the m prefix in its name, unlike the others.
     */
    public String getmFacultyId() {
        return mFacultyId;
    }

    public String getAccessHideStudentContact() {
        return mAccessHideStudentContact;
    }

    public ZoomCredentials getZoomCredentials() {
        return mZoomCredentials;
    }

    /**
     * Key and secret of the institute's meeting account.
     */
    public static class ZoomCredentials {
        @SerializedName("sdk_key")
        private String mSdkKey;
        @SerializedName("sdk_secret")
        private String mSdkSecret;

        public String getSdkKey() {
            return mSdkKey;
        }

        public String getSdkSecret() {
            return mSdkSecret;
        }
    }
}
