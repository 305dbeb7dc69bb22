/*
 * Lists the institute's exams and opens AddExamActivity from the floating button. The list request
 * runs in onResume, not when the view is built, so it runs on first show and again after every
 * return from another screen. Each request sends the institute id and user id from UserShared. A
 * 200 reply saves the list in DataShared and sets a new ExamAdapter built from the copy read back
 * from there. Error statuses, parse errors and network failures end in showErrorToast, which
 * closes the progress dialog.
 */
package com.gallanix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.AddExamActivity;
import com.gallanix.adapter.ExamAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's exams. The list is loaded each time the screen shows, so an exam added or edited
 * on AddExamActivity appears on return.
 */
public class ExamFragment extends Fragment {

    private RecyclerView rvExamList;
    private DataShared dataShared;
    private UserShared userShared;
    private ProgressDialog progressdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam, container, false);
        dataShared = new DataShared(getActivity());
        userShared = new UserShared(getActivity());
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please Wait....");
        rvExamList = (RecyclerView) v.findViewById(R.id.rvExamList);
        rvExamList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the add screen with no extras and no result expected; the new exam shows only
        // through the reload in onResume.
        v.findViewById(R.id.fab_add_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddExamActivity.class));
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a new request and shows the dialog again, even if a previous load is
        // still running.
        getExam();
    }

    private void getExam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            // A failed put leaves a partial body that is still sent.
            e.printStackTrace();
        }
        progressdialog.show();
        Call<JsonObject> call = ServiceGenerator.createService(DataAPI.class).getExam(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The reply's "data" array is kept in DataShared and read back as the
                        // typed list the adapter needs.
                        dataShared.setExamList(response.body().get("data").getAsJsonArray());
                        // A fresh adapter replaces the old one on each load, so rows are never
                        // appended to a stale list.
                        rvExamList.setAdapter(new ExamAdapter(getActivity(), dataShared.getExamList()));
                    } else {
                        // Non-200 replies are read as JSON; a body that isn't JSON throws and is
                        // caught below as the generic error.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Dismisses the dialog before the long "title, message" toast, so both the error branch and
     * onFailure leave no dialog behind.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(getActivity(), title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
