/*
 * Holds one order record decoded by Gson: an order id, the institute name and status, a set of
 * is_* flags, an amount, a comment and the creation time. There are getters only, so values come
 * solely from deserialization.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

public class OrderHistory {

    @SerializedName("order_id")
    private String mOrderId;

    @SerializedName("institute_name")
    private String mInstituteName;

    @SerializedName("institute_status")
    private String mInstituteStatus;

    /**
     * The is_* flags are Strings rather than Booleans, so callers must compare the raw JSON text;
     * none is converted here.
     */
    @SerializedName("is_blanksheet")
    private String mIsBlanksheet;

    @SerializedName("is_report_card")
    private String mIsReportCard;

    @SerializedName("is_data_collection")
    private String mIsDataCollection;

    /**
     * The getter names follow the field names, getmIsProgressReort and getmIsPayfeed, not the JSON
     * keys they are bound to.
     */
    @SerializedName("is_progress_report")
    private String mIsProgressReort;

    @SerializedName("is_payfees")
    private String mIsPayfeed;

    @SerializedName("is_payment")
    private String mIsPayment;

    /**
     * Amount and created_at are raw strings; any sum or date logic must parse them first, and
     * absent keys leave them null.
     */
    @SerializedName("amount")
    private String mAmount;

    @SerializedName("comment")
    private String mComment;

    @SerializedName("created_at")
    private String mCreatedAt;

    public String getmOrderId() {
        return mOrderId;
    }

    public String getmInstituteName() {
        return mInstituteName;
    }

    public String getmInstituteStatus() {
        return mInstituteStatus;
    }

    public String getmIsBlanksheet() {
        return mIsBlanksheet;
    }

    public String getmIsReportCard() {
        return mIsReportCard;
    }

    public String getmIsDataCollection() {
        return mIsDataCollection;
    }

    public String getmIsProgressReort() {
        return mIsProgressReort;
    }

    public String getmIsPayfeed() {
        return mIsPayfeed;
    }

    public String getmIsPayment() {
        return mIsPayment;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getmComment() {
        return mComment;
    }

    public String getmCreatedAt() {
        return mCreatedAt;
    }

}
