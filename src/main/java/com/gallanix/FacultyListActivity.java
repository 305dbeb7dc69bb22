/*
 * Loads the institute's faculty once when the screen opens and shows them through FacultyAdapter.
 * The activity owns facultyList and hands the same list to the adapter, so rows change by editing
 * the list and then calling notifyDataChanged. getFacultyList first adds a placeholder row of type
 * "load". Success, server error and network failure each take it out before showing the real rows
 * or an error toast.
 */
package com.gallanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.FacultyAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestFacultyList;
import com.gallanix.api.response.ResponseFaculty;
import com.gallanix.model.Faculty;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's faculty (faculty/getFaculty) with their batches, last log-in and whether they
 * have meeting access. A "load" row shows until the list arrives; the list comes whole, so no more
 * is asked for.
 */
public class FacultyListActivity extends AppCompatActivity {

    /**
     * Shared with the adapter by reference and never reassigned, so the adapter sees every change
     * made here.
     */
    private final ArrayList<Faculty> facultyList = new ArrayList<>();
    private FacultyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_list);
        setTitle(R.string.title_class_room_access);
        RecyclerView rvFaculty = findViewById(R.id.rvFaculty);
        adapter = new FacultyAdapter(this, facultyList);
        adapter.setMoreDataAvailable(false);
        rvFaculty.setAdapter(adapter);
        getFacultyList();
    }

    private void getFacultyList() {
        // The placeholder is an ordinary Faculty marked only by its type; both callbacks remove
        // this exact object, which is why it is held in a local they capture.
        Faculty load = new Faculty();
        load.setType("load");
        facultyList.add(load);
        adapter.notifyDataChanged();
        UserShared userShared = new UserShared(this);
        RequestFacultyList request = new RequestFacultyList(userShared.getUserData().getUserdata().getInstituteId(),
                String.valueOf(userShared.getUid()), "");
        DataAPI dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataAPI.getFacultyList(request).enqueue(new Callback<ResponseFaculty>() {
            @Override
            public void onResponse(Call<ResponseFaculty> call, Response<ResponseFaculty> response) {
                // Removed before the result is added, so the placeholder never sits among real
                // rows.
                facultyList.remove(load);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    facultyList.addAll(response.body().getData());
                    // Checked after the placeholder is gone, so an empty "data" list from the
                    // server gives the no-faculty toast.
                    if (facultyList.isEmpty()) {
                        MessageUtils.showToast(FacultyListActivity.this, getString(R.string.msg_no_faculty));
                    }
                } else {
                    try {
                        // A non-200 reply is read as a JSON error body with "message"; if it is
                        // unreadable or lacks that key, the generic text is shown instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(FacultyListActivity.this, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    } catch (Exception e) {
                        MessageUtils.showToast(FacultyListActivity.this, getString(R.string.something_went_wrong_please_try_again));
                    }
                }
                // Runs on both branches so the placeholder disappears on an error too.
                adapter.notifyDataChanged();
            }

            @Override
            public void onFailure(Call<ResponseFaculty> call, Throwable t) {
                facultyList.remove(load);
                adapter.notifyDataChanged();
                MessageUtils.showToast(FacultyListActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
}
