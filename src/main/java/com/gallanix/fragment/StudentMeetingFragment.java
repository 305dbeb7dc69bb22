/*
 * Fetches the meetings each time the view is created and shows them through StudentMeetingAdapter.
 * The request carries institute_id and userid. The reply's "data" array is parsed via DataShared
 * and then replaces the contents of meetingList, which the adapter holds by reference. Error
 * replies show the server's message, other failures a generic toast, and a reply that arrives
 * after the fragment is detached is dropped.
 */
package com.gallanix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.adapter.StudentMeetingAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.StudentMeetings;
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
 * The meetings of the signed-in student's batch (auth/student_zoom_meetings), shown on the student
 * home.
 */
public class StudentMeetingFragment extends Fragment {

    private Context mcontext;
    /**
     * Final and shared with the adapter, so each update clears and refills this same list rather
     * than replacing it.
     */
    private final List<StudentMeetings> meetingList = new ArrayList<>();
    private StudentMeetingAdapter adapter;

    @Override
    public void onAttach(Context context) {
        mcontext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_meeting, container, false);
        RecyclerView rvStudentMeetings = rootView.findViewById(R.id.rvStudentMeetings);
        adapter = new StudentMeetingAdapter(mcontext, meetingList);
        rvStudentMeetings.setAdapter(adapter);
        // Runs on each view creation, so coming back to a recreated view loads the list again.
        getStudentMeetings();
        return rootView;
    }

    private void getStudentMeetings() {
        final DataShared dataShared = new DataShared(mcontext);
        UserShared userShared = new UserShared(mcontext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("userid", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataAPI dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataAPI.getStudentMeetings(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // getString can't be used on a detached fragment, so a late reply is ignored.
                if (!isAdded()) {
                    return;
                }
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        dataShared.setStudentMeetingList(response.body().get("data").getAsJsonArray());
                        // Clearing first keeps a repeat load from doubling the rows.
                        meetingList.clear();
                        meetingList.addAll(dataShared.getStudentMeetingList());
                        adapter.notifyDataChanged();
                    } else {
                        // An error body that isn't JSON, or has no "message", throws here and ends
                        // in the generic toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(mcontext, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    }
                } catch (Exception e) {
                    MessageUtils.showToast(mcontext, getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    MessageUtils.showToast(mcontext, getString(R.string.something_went_wrong_please_try_again));
                }
            }
        });
    }
}
