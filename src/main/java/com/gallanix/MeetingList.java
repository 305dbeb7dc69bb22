/*
 * Lists the institute's meetings. onResume posts the institute id and user id, so the list
 * refreshes each time the screen returns, for example after creating a meeting. A 200 answer is
 * stored through DataShared and read back into meetingList, which the adapter shares, and an empty
 * result shows a toast. Any other status shows the error body's message. A network failure shows
 * the general text.
 */
package com.gallanix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.adapter.MeetingAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Meetings;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's meetings (auth/zoom_meetings), each deletable from its row; the button opens
 * CreateMeetingActivity. The list is loaded again on every resume, so a meeting just created shows.
 */
public class MeetingList extends AppCompatActivity {

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private final List<Meetings> meetingList = new ArrayList<>();
    private MeetingAdapter adapter;
    private DataAPI dataAPI;
    private DataShared dataShared;
    private UserShared userShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
        setTitle(R.string.title_meetings);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);

        RecyclerView rvMeetings = findViewById(R.id.rvMeetings);
        adapter = new MeetingAdapter(this, meetingList);
        rvMeetings.setAdapter(adapter);
        // Opens the create form. The new meeting appears because onResume reloads the list when
        // this screen returns.
        findViewById(R.id.btn_create_meeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MeetingList.this, CreateMeetingActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMeetings();
    }

    private void getMeetings() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            // The user id goes under the key "userid".
            jsonObject.put("userid", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAPI.getMeetings(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // One try block covers both branches. A missing "data" array or an unreadable
                // error body ends in the general toast, not a crash.
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The array is saved and parsed back through DataShared. The list is
                        // cleared before adding, so repeated loads on resume do not duplicate
                        // rows.
                        dataShared.setMeetingList(response.body().get("data").getAsJsonArray());
                        meetingList.clear();
                        meetingList.addAll(dataShared.getMeetingList());
                        adapter.notifyDataChanged();
                        if (meetingList.isEmpty()) {
                            MessageUtils.showToast(MeetingList.this, getString(R.string.msg_no_meeting));
                        }
                    } else {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(MeetingList.this, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    }
                } catch (Exception e) {
                    MessageUtils.showToast(MeetingList.this, getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure gives the general text. The list keeps whatever the last
                // successful load put in it.
                MessageUtils.showToast(MeetingList.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
}
