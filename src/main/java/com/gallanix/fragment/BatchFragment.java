/*
 * Loads the institute's batches once each time the view is built and shows them through
 * BatchAdapter. The request carries the institute id and user id from UserShared. A 200 reply
 * stores the list in DataShared and then builds the adapter from the copy read back from there.
 * Any other status shows the server's message when the error body has one, and network failures
 * and parse errors show a generic toast. A progress dialog covers the call and is closed on every
 * outcome.
 */
package com.gallanix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.adapter.BatchAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Utils;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's batches, a tab of MainActivity: each row opens the batch's attendance or the
 * exam list.
 */
public class BatchFragment extends Fragment {

    private RecyclerView rvBatchList;
    private DataShared dataShared;
    private UserShared userShared;
    private ProgressDialog progressdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_batch, container, false);
        // The host is cast to AppCompatActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        Utils.setBottomNavigationPostion((AppCompatActivity) getActivity(), R.id.navigation_batch);
        dataShared = new DataShared(getActivity());
        userShared = new UserShared(getActivity());
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please Wait....");
        rvBatchList = (RecyclerView) v.findViewById(R.id.rvBatchList);
        rvBatchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load runs only when the view is created, so the list refreshes when the view is
        // rebuilt, not on every resume.
        getBatch();
        return v;
    }

    private void getBatch() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            // If a put fails, whatever was added before it is still sent.
            e.printStackTrace();
        }
        progressdialog.show();
        // A new Retrofit service is made for each call rather than kept in a field.
        Call<JsonObject> call = ServiceGenerator.createService(DataAPI.class).getBatch(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The list is kept in DataShared too: the batch picker of DropdownData
                        // reads it from there.
                        dataShared.setBatchList(response.body().get("data").getAsJsonArray());
                        // Each successful load sets a new adapter, which replaces the rows of any
                        // earlier one.
                        rvBatchList.setAdapter(new BatchAdapter(getActivity(), dataShared.getBatchList()));
                    } else {
                        // The error body must be JSON carrying "message"; a body that isn't JSON
                        // throws and ends in the generic toast below.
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
     * Dismisses the dialog first so no error path leaves it on screen, then shows "title, message"
     * as a long toast.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(getActivity(), title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
