/*
 * Collects everything a dashboard response carries in one Gson-mapped object. This covers totals
 * of students, batches, materials and exams; the institute's profile and social links; the
 * signed-in user's names and photo; nested lists of exams, gallery items, materials, students and
 * batches; quota counts for SMS, email and audio; and chart data and admin messages. Getters
 * return the stored objects directly and setters replace them, so a list taken from a getter is
 * the same instance the Dashboard holds. Some fields have only getters and are set only by
 * deserialization.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Dashboard {
    /**
     * A primitive int, so a missing no_of_student reads as 0 rather than null, unlike the boxed
     * count in Batch.
     */
    @SerializedName("no_of_student")
    private int mNoOfStudent;

    @SerializedName("no_of_batch")
    private int mNoOfBatch;

    @SerializedName("no_of_material")
    private int mNoOfMaterial;

    @SerializedName("no_of_exam")
    private int mNoOfExam;

    @SerializedName("batch_name")
    private String mBatchName;

    @SerializedName("board_name")
    private String mBoardName;

    /**
     * Each element is a full Exam parsed with that class's own field mapping, so batch_id inside
     * every exam must be a JSON array.
     */
    @SerializedName("exam")
    private List<Exam> mExam;

    /**
     * Social and website links are plain strings passed through unchanged.
     */
    @SerializedName("facebook")
    private String mFacebook;

    /**
     * Initialized to an empty list, which survives only when the gallery key is absent, because
     * Gson runs the implicit no-argument constructor first. An explicit null in the JSON replaces
     * it with null.
     */
    @SerializedName("gallery")
    private List<Gallery> mGallery = new ArrayList<>();

    @SerializedName("institute_name")
    private String mInstituteName;

    @SerializedName("last_login")
    private String mLastLogin;

    @SerializedName("linkedin")
    private String mLinkedin;

    /**
     * Starts as an empty string by the same rule. getLogo returns a non-null value when the logo
     * key is missing, yet returns null if the JSON sends null.
     */
    @SerializedName("logo")
    private String mLogo = "";

    @SerializedName("material")
    private List<Material> mMaterial;

    @SerializedName("medium_name")
    private String mMediumName;

    @SerializedName("standard_name")
    private String mStandardName;

    @SerializedName("stream_name")
    private String mStreamName;

    @SerializedName("student")
    private List<Student> mStudent;

    @SerializedName("student_name")
    private String mStudentName;

    @SerializedName("user_photo")
    private String mStudentPhoto;

    @SerializedName("subject_name")
    private String mSubjectName;

    @SerializedName("twitter")
    private String mTwitter;

    @SerializedName("user_type")
    private String mUserType;

    @SerializedName("website")
    private String mWebsite;

    /**
     * Quota values are strings, so working out the remaining SMS means parsing both. For example,
     * allocate_sms "500" and used_sms "120" give 500 - 120 = 380 after Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    @SerializedName("allocate_sms")
    private String mAllocateSms;

    @SerializedName("used_sms")
    private String mUsedSms;

    /**
     * A nested OnlineExam object; null when online_exam is missing.
     */
    @SerializedName("online_exam")
    private OnlineExam mOnlineExam;

    /**
     * Email and audio quotas follow the same pair of allocated and used strings as SMS, and they
     * have getters but no setters.
     */
    @SerializedName("email_allocate")
    private String mAllocateEmail;

    @SerializedName("email_used")
    private String mUsedEmail;

    @SerializedName("audio_allocate")
    private String mAllocateAudio;

    @SerializedName("audio_used")
    private String mUsedAudio;

    /**
     * A nested ChartModel built by Gson from the chart object; null when that object is absent.
     */
    @SerializedName("chart")
    private ChartModel chartModel;

    /**
     * Getter only, so the admin message object comes solely from the JSON.
     */
    @SerializedName("admin_message")
    private AdminMessage admin_message;


    @SerializedName("sms_used_paid")
    private String mSmsUsedPaid;

    @SerializedName("notification_used")
    private String mNotificationUsed;

    /**
     * Unlike the int counts above, this count is kept as a string.
     */
    @SerializedName("no_of_materialVideo")
    private String mNoOfMaterialVideo;

    @SerializedName("name")
    private String mName;

    @SerializedName("aboutus")
    private String aboutus;

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public ChartModel getChartModel() {
        return chartModel;
    }

    public void setChartModel(ChartModel chartModel) {
        this.chartModel = chartModel;
    }

    public String getmAllocateSms() {
        return mAllocateSms;
    }

    public void setmAllocateSms(String mAllocateSms) {
        this.mAllocateSms = mAllocateSms;
    }

    public String getmUsedSms() {
        return mUsedSms;
    }

    public void setmUsedSms(String mUsedSms) {
        this.mUsedSms = mUsedSms;
    }

    public int getmNoOfStudent() {
        return mNoOfStudent;
    }

    public void setmNoOfStudent(int mNoOfStudent) {
        this.mNoOfStudent = mNoOfStudent;
    }

    public int getmNoOfBatch() {
        return mNoOfBatch;
    }

    public void setmNoOfBatch(int mNoOfBatch) {
        this.mNoOfBatch = mNoOfBatch;
    }

    public int getmNoOfMaterial() {
        return mNoOfMaterial;
    }

    public void setmNoOfMaterial(int mNoOfMaterial) {
        this.mNoOfMaterial = mNoOfMaterial;
    }

    public int getmNoOfExam() {
        return mNoOfExam;
    }

    public void setmNoOfExam(int mNoOfExam) {
        this.mNoOfExam = mNoOfExam;
    }

    /**
     * Returns the list Gson built for the batch key, or null when the key is absent, as the field
     * has no initializer.
     */
    public List<Batch> getmBatch() {
        return mBatch;
    }

    public void setmBatch(List<Batch> mBatch) {
        this.mBatch = mBatch;
    }

    /**
     * Declared after its accessors, which makes no difference to Gson, since it maps annotated
     * fields by name wherever they sit in the class.
     */
    @SerializedName("batch")
    private List<Batch> mBatch;

    public String getBatchName() {
        return mBatchName;
    }

    public void setBatchName(String mBatchName) {
        this.mBatchName = mBatchName;
    }

    public String getBoardName() {
        return mBoardName;
    }

    public void setBoardName(String mBoardName) {
        this.mBoardName = mBoardName;
    }

    public List<Exam> getExam() {
        return mExam;
    }

    public void setExam(List<Exam> mExam) {
        this.mExam = mExam;
    }

    public String getFacebook() {
        return mFacebook;
    }

    public void setFacebook(String mFacebook) {
        this.mFacebook = mFacebook;
    }

    public List<Gallery> getGallery() {
        return mGallery;
    }

    public void setGallery(List<Gallery> mGallery) {
        this.mGallery = mGallery;
    }

    public String getInstituteName() {
        return mInstituteName;
    }

    public void setInstituteName(String mInstituteName) {
        this.mInstituteName = mInstituteName;
    }

    public String getLastLogin() {
        return mLastLogin;
    }

    public void setLastLogin(String mLastLogin) {
        this.mLastLogin = mLastLogin;
    }

    public String getLinkedin() {
        return mLinkedin;
    }

    public void setLinkedin(String mLinkedin) {
        this.mLinkedin = mLinkedin;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public List<Material> getMaterial() {
        return mMaterial;
    }

    public void setMaterial(List<Material> mMaterial) {
        this.mMaterial = mMaterial;
    }

    public String getMediumName() {
        return mMediumName;
    }

    public void setMediumName(String mMediumName) {
        this.mMediumName = mMediumName;
    }

    public String getStandardName() {
        return mStandardName;
    }

    public void setStandardName(String mStandardName) {
        this.mStandardName = mStandardName;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String mStreamName) {
        this.mStreamName = mStreamName;
    }

    public List<Student> getStudent() {
        return mStudent;
    }

    public void setStudent(List<Student> mStudent) {
        this.mStudent = mStudent;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public void setStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String mSubjectName) {
        this.mSubjectName = mSubjectName;
    }

    public String getTwitter() {
        return mTwitter;
    }

    public void setTwitter(String mTwitter) {
        this.mTwitter = mTwitter;
    }

    public String getUserType() {
        return mUserType;
    }

    public void setUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String mWebsite) {
        this.mWebsite = mWebsite;
    }

    public OnlineExam getmOnlineExam() {
        return mOnlineExam;
    }

    public void setmOnlineExam(OnlineExam mOnlineExam) {
        this.mOnlineExam = mOnlineExam;
    }

    public String getmAllocateEmail() {
        return mAllocateEmail;
    }

    public String getmUsedEmail() {
        return mUsedEmail;
    }

    public String getmAllocateAudio() {
        return mAllocateAudio;
    }

    public String getmUsedAudio() {
        return mUsedAudio;
    }

    public AdminMessage getAdmin_message() {
        return admin_message;
    }

    public String getmSmsUsedPaid() {
        return mSmsUsedPaid;
    }

    public String getmNotificationUsed() {
        return mNotificationUsed;
    }

    public String getmStudentPhoto() {
        return mStudentPhoto;
    }

    public String getmNoOfMaterialVideo() {
        return mNoOfMaterialVideo;
    }

    public String getmName() {
        return mName;
    }
}
