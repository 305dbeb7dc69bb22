package com.gallanix.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps entered marks per exam result id plus a per-result SMS flag, in one preferences file.
 */
public class SelectedResultShared {

    public static final String PREFS_NAME = "PREF-ResultSELECT";

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public SelectedResultShared(Context context) {

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public void setSelectResult(String examResultId,String marks) {
        editor.putString(examResultId, marks);
        editor.commit();
    }

    public String isResult(String examResultId) {
        // Returns "" when no marks were stored, not null.
        return settings.getString(examResultId, "");
    }

    //sms
    public void setSelectResultSms(String examResultId,boolean sms) {
        // The "sms" prefix keeps the flag key apart from the marks key for the same result id, since
        // both share this file.
        editor.putBoolean("sms"+examResultId, sms);
        editor.commit();
    }

    public Boolean isResultSms(String examResultId) {
        return settings.getBoolean("sms"+examResultId, false);
    }

    public void clear(){
        // Removes both marks and SMS flags for every exam.
        editor.clear();
        editor.commit();
    }
}
