/*
 * Caches server responses on the device in one private SharedPreferences file, with one string key
 * per kind of record. Each setter turns a Gson JsonArray or JsonObject back into JSON text and
 * commits it under its key, replacing what was there; the matching getter reads that text and has
 * Gson build typed model objects from it. The switch-user list works differently: it is read,
 * merged by user id and written back. A plain token string is kept next to the records, and mToken
 * holds an in-memory copy of it.
 */
package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gallanix.model.AttenanceStudent;
import com.gallanix.model.Batch;
import com.gallanix.model.Board;
import com.gallanix.model.ChatThread;
import com.gallanix.model.Dashboard;
import com.gallanix.model.Exam;
import com.gallanix.model.GalleryImage;
import com.gallanix.model.Inquiry;
import com.gallanix.model.InquiryComment;
import com.gallanix.model.Material;
import com.gallanix.model.Medium;
import com.gallanix.model.Meetings;
import com.gallanix.model.NotificationModel;
import com.gallanix.model.ReportAttendance;
import com.gallanix.model.ReportExam;
import com.gallanix.model.ResultStudent;
import com.gallanix.model.SmsTemplate;
import com.gallanix.model.StandardData;
import com.gallanix.model.Stream;
import com.gallanix.model.Student;
import com.gallanix.model.StudentMeetings;
import com.gallanix.model.Subject;
import com.gallanix.model.SwitchUser;

import java.util.ArrayList;
import java.util.List;

public class DataShared {

    /**
     * Every DataShared opens this same file by name, so a value written through one instance is
     * read back through any other; each constant below is a key inside that file.
     */
    public static final String PREFS_NAME = "PREF-DATA";
    /**
     * Getters look up only the current key string, so changing one of these strings leaves data
     * already saved under the old string unreachable.
     */
    public static final String STUDENTLIST = "STUDENTLIST";
    public static final String EXAMLIST  = "EXAMLIST";
    public static final String NOTIFICATION  = "NOTIFICATION";

    public static final String INQUIRYLIST = "INQUIRYLIST";
    public static final String INQUIRYCOMMENTLIST = "INQUIRYCOMMENTLIST";
    public static final String MATERIALLIST = "MATERIALLIST";
    public static final String MEETINGLIST = "MEETINGLIST";
    public static final String STUDENTMEETINGLIST = "STUDENTMEETINGLIST";
    public static final String REPORTEXAMLIST = "REPORTEXAMLIST";
    public static final String REPORTATTANDANCELIST = "REPORTATTANDANCELIST";

    public final static String DASHBOARD = "DASHBOARD";
    public final static String SWITCHUSERLIST = "SWITCHUSERLIST";
    public final static String BATCHLIST = "BATCHLIST";
    public final static String SMSTEMPLATE = "SMSTEMPLATE";
    public final static String ATTENDANCESTUDENT = "ATTENDANCESTUDENT";
    public final static String RESULTSTUDENT = "RESULTSTUDENT";
    public final static String STANDARDLIST = "STANDARDLIST";
    public final static String SUBJECTLIST = "SUBJECTLIST";
    public final static String STREAMLIST = "STREAMLIST";
    public final static String BOARDLIST = "BOARDLIST";
    public final static String MEDIUMLIST = "MEDIUMLIST";
    public final static String CHATTHREAD = "CHATTHREAD";
    public final static String GALLERYLIST = "GALLERYLIST";
    public final static String TOKEN = "TOKEN";

    /**
     * Filled only by refeshToken; it stays empty until that call and does not follow later
     * setToken calls by itself.
     */
    public String mToken = "";

    /**
     * Both are created once in the constructor and reused by every method, so all reads and writes
     * of this instance go through the same file.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public DataShared(Context context) {

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    /**
     * Re-serializes the array to JSON text and overwrites the STUDENTLIST entry; commit writes
     * synchronously, so the value is on disk when the method returns. Every list setter below uses
     * this same put-then-commit pattern.
     */
    public void setStudentList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(STUDENTLIST,body );
        editor.commit();
    }

    /**
     * Returns null when nothing has been saved yet, because the default empty string gives Gson no
     * input; callers must check for that. Each call parses anew, so edits to the returned list are
     * not saved.
     */
    public List<Student> getStudentList() {
        // The anonymous TypeToken subclass keeps the generic List<Student> type at run time, so
        // Gson builds Student objects instead of untyped maps.
        return  new Gson().fromJson(settings.getString(STUDENTLIST,""), new TypeToken<List<Student>>(){}.getType());

    }

    public void setExamList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(EXAMLIST,body );
        editor.commit();
    }

    /**
     * Same null-when-unsaved behaviour as getStudentList; the JSON stored by setExamList is mapped
     * onto Exam fields by name.
     */
    public List<Exam> getExamList() {
        return  new Gson().fromJson(settings.getString(EXAMLIST,""), new TypeToken<List<Exam>>(){}.getType());

    }

    //NotificationModel
    public void setNotificationList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(NOTIFICATION,body );
        editor.commit();
    }

    public List<NotificationModel> getNotificationList() {
        return  new Gson().fromJson(settings.getString(NOTIFICATION,""), new TypeToken<List<NotificationModel>>(){}.getType());

    }

    //Inquiry
    public void setInquiryList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(INQUIRYLIST,body );
        editor.commit();
    }

    /**
     * Built again from the stored JSON on every call, so two calls return two separate lists.
     */
    public List<Inquiry> getInquiryList() {
        return  new Gson().fromJson(settings.getString(INQUIRYLIST,""), new TypeToken<List<Inquiry>>(){}.getType());

    }

    //Materials
    public void setMaterialList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(MATERIALLIST,body );
        editor.commit();
    }

    public List<Material> getMaterialList() {
        return  new Gson().fromJson(settings.getString(MATERIALLIST,""), new TypeToken<List<Material>>(){}.getType());

    }

    //Meetings
    public List<Meetings> getMeetingList() {
        // Meeting data sits under its own key, apart from the STUDENTMEETINGLIST entry read
        // further down.
        return  new Gson().fromJson(settings.getString(MEETINGLIST,""), new TypeToken<List<Meetings>>(){}.getType());

    }

    public void setMeetingList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(MEETINGLIST,body );
        editor.commit();
    }

    //Student Meeting List
    public List<StudentMeetings> getStudentMeetingList() {
        return  new Gson().fromJson(settings.getString(STUDENTMEETINGLIST,""), new TypeToken<List<StudentMeetings>>(){}.getType());

    }

    public void setStudentMeetingList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(STUDENTMEETINGLIST,body );
        editor.commit();
    }

    //Report Exam List
    public void setReportExamList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(REPORTEXAMLIST,body );
        editor.commit();
    }

    public List<ReportExam> getReportExamList() {
        return  new Gson().fromJson(settings.getString(REPORTEXAMLIST,""), new TypeToken<List<ReportExam>>(){}.getType());

    }

    //DashBoard
    public void setDashBoad(JsonObject json) {
        // Stores a single JSON object rather than an array, overwriting the previous dashboard.
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(DASHBOARD,body );
        editor.commit();
    }

    public Dashboard getDashboard() {
        // A plain Class is enough here because no generic type has to survive to run time; this
        // returns null until setDashBoad has run.
        return  new Gson().fromJson(settings.getString(DASHBOARD,""), Dashboard.class);
    }

    //ReportAttandanceList

    public void setReportAttendanceList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(REPORTATTANDANCELIST,body );
        editor.commit();
    }

    public List<ReportAttendance> getReportAttendanceList() {
        return  new Gson().fromJson(settings.getString(REPORTATTANDANCELIST,""), new TypeToken<List<ReportAttendance>>(){}.getType());

    }

    //SwitchUser
    public void setSwitchuser(String email,String pass,int id,String token) {
        // Starts from a copy of the saved list, or from an empty list when nothing is stored yet,
        // so the null result of getSwitchUserList never reaches the loop.
        List<SwitchUser> list = new ArrayList();
        if (getSwitchUserList()!=null) {
            list.addAll(getSwitchUserList());
        }
        // Stays true only if no saved entry has this id. Example: with saved ids 5 and 7, a call
        // with id 7 rewrites entry 7's email, password and token and keeps two entries; a call
        // with id 9 appends a third.
        boolean add=true;
        for (int a=0;a<list.size();a++) {
            // Accounts are matched by uId, so a second login with the same id updates the entry
            // instead of adding a duplicate.
            if (list.get(a).getuId()==id) {
                list.get(a).setmPsss(pass);
                list.get(a).setmEmail(email);
                list.get(a).setToken(token);
                add=false;
            }
        }

        if (add) {
            list.add(new SwitchUser(email,pass,id,token,false));
        }
        // The whole merged list is written back, not a server array, so entries for the other ids
        // are kept.
        Gson gson = new Gson();
        String body = gson.toJson(list);
        editor.putString(SWITCHUSERLIST,body );
        editor.commit();
    }

    /**
     * Reads the saved list, drops entries whose uId matches and writes the rest back. An id that
     * isn't present still rewrites the key, and an empty store is saved as "[]", after which
     * getSwitchUserList returns an empty list instead of null.
     */
    public void deleteSwitchuser(int id) {
        List<SwitchUser> list = new ArrayList();
        if (getSwitchUserList()!=null) {
            list.addAll(getSwitchUserList());
        }
        for (int a=0;a<list.size();a++) {
            if (list.get(a).getuId()==id) {
                list.remove(a);
            }
        }
        Gson gson = new Gson();
        String body = gson.toJson(list);
        editor.putString(SWITCHUSERLIST,body );
        editor.commit();
    }

    /**
     * Null until setSwitchuser or deleteSwitchuser has first written this key.
     */
    public List<SwitchUser> getSwitchUserList() {
        return  new Gson().fromJson(settings.getString(SWITCHUSERLIST,""), new TypeToken<List<SwitchUser>>(){}.getType());
    }

    //InquiryComment

    public void setInquiryCommentList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(INQUIRYCOMMENTLIST,body );
        editor.commit();
    }

    /**
     * Comments are kept under a key of their own, separate from the INQUIRYLIST entry.
     */
    public List<InquiryComment> getInquiryCommentList() {
        return  new Gson().fromJson(settings.getString(INQUIRYCOMMENTLIST,""), new TypeToken<List<InquiryComment>>(){}.getType());

    }

    //Batch
    public void setBatchList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(BATCHLIST,body );
        editor.commit();
    }

    public List<Batch> getBatchList() {
        return  new Gson().fromJson(settings.getString(BATCHLIST,""), new TypeToken<List<Batch>>(){}.getType());

    }

    //SmsTemplate
    public void setSmsTemplate(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(SMSTEMPLATE,body );
        editor.commit();
    }

    /**
     * Returns a list even though the method name is singular, because setSmsTemplate stores a
     * whole array.
     */
    public List<SmsTemplate> getSmsTemplate() {
        return  new Gson().fromJson(settings.getString(SMSTEMPLATE,""), new TypeToken<List<SmsTemplate>>(){}.getType());

    }

    //Galerylist
    public void setGalleryList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(GALLERYLIST,body );
        editor.commit();
    }

    public List<GalleryImage> getGalleryList() {
        return  new Gson().fromJson(settings.getString(GALLERYLIST,""), new TypeToken<List<GalleryImage>>(){}.getType());

    }

    //student attendnce list
    public void setAttendanceStudentList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(ATTENDANCESTUDENT,body );
        editor.commit();
    }

    /**
     * Entries are built as AttenanceStudent objects from whatever array setAttendanceStudentList
     * last saved.
     */
    public List<AttenanceStudent> getAttendanceStudentList() {
        return  new Gson().fromJson(settings.getString(ATTENDANCESTUDENT,""), new TypeToken<List<AttenanceStudent>>(){}.getType());

    }

    //ResultStudent List
    public void setResultStudentList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(RESULTSTUDENT,body );
        editor.commit();
    }

    public List<ResultStudent> getResultStudentList() {
        return  new Gson().fromJson(settings.getString(RESULTSTUDENT,""), new TypeToken<List<ResultStudent>>(){}.getType());

    }

    //Standard
    public void setStandardList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(STANDARDLIST,body );
        editor.commit();
    }

    /**
     * Standard records are read as StandardData objects from the STANDARDLIST entry.
     */
    public List<StandardData> getStandardList() {
        return  new Gson().fromJson(settings.getString(STANDARDLIST,""), new TypeToken<List<StandardData>>(){}.getType());

    }

    //subject
    public void setSubjectList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(SUBJECTLIST,body );
        editor.commit();
    }

    public List<Subject> getSubjectList() {
        return  new Gson().fromJson(settings.getString(SUBJECTLIST,""), new TypeToken<List<Subject>>(){}.getType());

    }

    //Stream
    public void setStreamList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(STREAMLIST,body );
        editor.commit();
    }

    public List<Stream> getStreamList() {
        return  new Gson().fromJson(settings.getString(STREAMLIST,""), new TypeToken<List<Stream>>(){}.getType());
    }

    //Board
    public void setBoardList(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(BOARDLIST,body );
        editor.commit();
    }

    public List<Board> getBoardList() {
        return  new Gson().fromJson(settings.getString(BOARDLIST,""), new TypeToken<List<Board>>(){}.getType());
    }

    //Medium
    public void setMediumlist(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(MEDIUMLIST,body );
        editor.commit();
    }

    public List<Medium> getMediumList() {
        return  new Gson().fromJson(settings.getString(MEDIUMLIST,""), new TypeToken<List<Medium>>(){}.getType());
    }

    //ChatThread
    public void setChatThread(JsonArray json) {
        Gson gson = new Gson();
        String body = gson.toJson(json);
        editor.putString(CHATTHREAD,body );
        editor.commit();
    }

    /**
     * Returns a list of ChatThread objects, or null if setChatThread has never run.
     */
    public List<ChatThread> getChatThread() {
        return  new Gson().fromJson(settings.getString(CHATTHREAD,""), new TypeToken<List<ChatThread>>(){}.getType());
    }

    //token
    public void setToken(String token) {
        // The token is stored as raw text without JSON encoding, so getToken reads it back
        // directly; mToken is not touched here.
        editor.putString(TOKEN,token);
        editor.commit();
    }

    public String getToken() {
        // Returns an empty string when no token has been saved.
        return settings.getString(TOKEN,"");
    }

    public void refeshToken() {
        // Call this after setToken for mToken to carry the new value.
        mToken=getToken();
    }
}
