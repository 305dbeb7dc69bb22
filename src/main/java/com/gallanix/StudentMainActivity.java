/*
 * Student home screen: each button opens one student screen, and the batch-meetings fragment is
 * placed into frame_student_meetings. Logging out is a two-step sequence in which the server call
 * must succeed before the local sign-in is cleared and the log-in screen is opened.
 */
package com.gallanix;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.gallanix.api.Auth;
import com.gallanix.chat.ChatListActivity;
import com.gallanix.fragment.StudentMeetingFragment;
import com.gallanix.onlineexam.OnlineExamActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home of student users: one button per student screen (online exams, chat, notifications, study
 * material, apply for leave, log out); shows the meetings of the student's batch.
 */
public class StudentMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_main);
        findViewById(R.id.btn_online_exam).setOnClickListener(v -> startActivity(new Intent(this, OnlineExamActivity.class)));
        findViewById(R.id.btn_chat).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChatListActivity.class);
            // Only the chat button passes an extra: IS_STUDENT with the value 1.
            intent.putExtra("IS_STUDENT", 1);
            startActivity(intent);
        });
        findViewById(R.id.btn_notification).setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));
        findViewById(R.id.btn_study_material).setOnClickListener(v -> startActivity(new Intent(this, MaterialActivity.class)));
        findViewById(R.id.btn_apply_leave).setOnClickListener(v -> startActivity(new Intent(this, ApplyLeaveActivity.class)));
        findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
        // The fragment is added only on first creation. After a rotation or restore, the fragment
        // manager brings back the fragment under its tag, and adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_student_meetings, new StudentMeetingFragment(), "StudentMeetingFragment").commit();
        }
    }

    /** Logs out on the server (auth/logout), then forgets the log-in here and opens the log-in screen. */
    private void logout() {
        UserShared userShared = new UserShared(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The logout body names the user by userid, the device by its Android ID and the
            // platform as "android"; a JSONException is only printed.
            jsonObject.put("userid", userShared.getUserData().getUserid());
            jsonObject.put("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("device_type", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceGenerator.createService(Auth.class).logout(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The local session is cleared only after the server answers 200. On an error
                // status or a network failure the user stays signed in on this device and sees an
                // error instead.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    userShared.logout();
                    LoginActivity.openHome(StudentMainActivity.this);
                } else {
                    LoginActivity.showError(StudentMainActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                MessageUtils.showAlert(StudentMainActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
}
