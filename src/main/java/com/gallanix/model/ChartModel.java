/*
 * Groups the chart data of a dashboard response. Gson fills the attandance and sms keys with
 * SmsChart objects, notification with a NotificationChart, and exam with a list of ExamChart
 * entries.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChartModel {

    /**
     * Shares the SmsChart type with the sms key, so both are parsed with the same field layout.
     */
    @SerializedName("attandance")
    private SmsChart attandance;

    @SerializedName("sms")
    private SmsChart smsChart;

    @SerializedName("notification")
    private NotificationChart notificationChart;


    /**
     * Null when the exam key is absent. The setter stores the caller's list itself, so later
     * changes to that list show through the getter.
     */
    @SerializedName("exam")
    private List<ExamChart> examCharts;

    public SmsChart getAttandance() {
        return attandance;
    }

    public void setAttandance(SmsChart attandance) {
        this.attandance = attandance;
    }

    public SmsChart getSmsChart() {
        return smsChart;
    }

    public void setSmsChart(SmsChart smsChart) {
        this.smsChart = smsChart;
    }

    public NotificationChart getNotificationChart() {
        return notificationChart;
    }

    public void setNotificationChart(NotificationChart notificationChart) {
        this.notificationChart = notificationChart;
    }

    public List<ExamChart> getExamCharts() {
        return examCharts;
    }

    public void setExamCharts(List<ExamChart> examCharts) {
        this.examCharts = examCharts;
    }
}
