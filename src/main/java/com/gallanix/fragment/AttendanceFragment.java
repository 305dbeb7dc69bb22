/*
 * Drives the attendance screen for one batch and makes two server calls. One call loads the
 * batch's students for the picked subject and date. The other sends a present or absent flag for
 * each of them. request() builds the fields both calls share: the subject id kept in
 * edit_subject's tag and the date text in edit_date. selectedShared keeps each student's flag by
 * student id. The load fills it from the server, and submit reads it back for every row the
 * adapter holds. Submit refuses to run until a subject has been picked, and it closes the host
 * activity after a 200 reply.
 */
package com.gallanix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.adapter.StudentAttendanceAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.AttenanceStudent;
import com.gallanix.model.Batch;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.SelectedAttenanceShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks today's attendance of a batch ("data" argument) for the subject picked: the picked subject
 * loads the batch's students, one switch each, and submit sends who is present.
 */
public class AttendanceFragment extends Fragment {

    /**
     * edit_subject keeps the picked subject id in its tag, not in its text, and that tag stays
     * null until a subject is picked; edit_date's text is sent as the attendance date exactly as
     * shown.
     */
    private EditText edit_subject, edit_date;
    private StudentAttendanceAdapter adapter;
    private Batch batch;
    private DropdownData dropdownData;
    private DataShared dataShared;
    private UserShared userShared;
    /**
     * Present flags keyed by student id, written when the student list loads and read when
     * attendance is submitted.
     */
    private SelectedAttenanceShared selectedShared;
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    /**
     * The bundle must hold a Batch under "data": onCreateView casts it without a check and throws
     * if the arguments or the entry are missing.
     */
    public static AttendanceFragment getInstance(Bundle bundle) {
        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_attendance, container, false);
        batch = (Batch) getArguments().getSerializable("data");
        dropdownData = new DropdownData(getActivity());
        dataShared = new DataShared(getActivity());
        userShared = new UserShared(getActivity());
        selectedShared = new SelectedAttenanceShared(getActivity());
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please Wait....");

        edit_subject = (EditText) v.findViewById(R.id.edit_subject);
        edit_date = (EditText) v.findViewById(R.id.edit_date);
        RecyclerView rvStudentList = (RecyclerView) v.findViewById(R.id.rvStudentList);
        Button btn_submit = (Button) v.findViewById(R.id.btn_submit);

        // Prefills the date field, so a submit sent without touching it uses the date DropdownData
        // puts there.
        dropdownData.setCurrentDate(edit_date);
        // The list starts empty and is filled only after a subject is picked and the student load
        // succeeds.
        adapter = new StudentAttendanceAdapter(getActivity(), new ArrayList<AttenanceStudent>());
        rvStudentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStudentList.setAdapter(adapter);

        edit_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment itself is handed to the subject picker along with the batch id and
                // the field that receives the choice.
                dropdownData.getSubject(edit_subject, batch.getBatchId(), AttendanceFragment.this);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAttendance();
            }
        });
        return v;
    }

    /**
     * Builds the body shared by the load and the submit. With org.json, putting a null value
     * removes the key, so before a subject is picked subject_id is left out rather than sent as
     * null.
     */
    private JSONObject request() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        jsonObject.put("user_id", userShared.getUid());
        jsonObject.put("batch_id", batch.getBatchId());
        jsonObject.put("subject_id", edit_subject.getTag());
        jsonObject.put("attandance_date", edit_date.getText().toString());
        return jsonObject;
    }

    /**
     * Loads the students of the batch for the picked subject; each switch starts as the server has
     * the student (present or absent).
     */
    public void getStudentAttandence() {
        // If request() throws, this empty object stays in place and is sent as it is.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed on a 200 reply or by showErrorToast on every other outcome.
        progressdialog.show();
        Call<JsonObject> call = dataAPI.getBatchStudent(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The array is stored in DataShared and read back as typed
                        // AttenanceStudent objects, so the parsing happens there.
                        dataShared.setAttendanceStudentList(response.body().get("data").getAsJsonArray());
                        List<AttenanceStudent> students = dataShared.getAttendanceStudentList();
                        // Flags from an earlier load are cleared first. A student then starts as
                        // present only when the server value is exactly "1"; any other value, null
                        // included, starts as absent.
                        selectedShared.clear();
                        for (AttenanceStudent student : students) {
                            selectedShared.setSelect(student.getStudentId(), "1".equals(student.getmAttandance()));
                        }
                        adapter.setData(students);
                    } else {
                        showError(response);
                    }
                } catch (Exception e) {
                    // Any throw while handling the reply lands here and shows the generic message,
                    // which also dismisses the dialog. Examples are a missing "data" key and an
                    // error body that isn't JSON.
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
     * Sends the shared fields plus an "attandance" array with one row per adapter row. For
     * example, students A, B and C with flags true, false and true give [{A,"1"},{B,"0"},{C,"1"}].
     */
    private void addAttendance() {
        // Without a subject there is nothing to attach the attendance to, so the user is alerted
        // and no request is made.
        if (edit_subject.getTag() == null) {
            MessageUtils.showAlert(getActivity(), R.string.batch_msg_select_subject);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
            JSONArray attandance = new JSONArray();
            for (AttenanceStudent student : adapter.studentAttendances) {
                JSONObject row = new JSONObject();
                row.put("student_id", student.getStudentId());
                row.put("attandance", selectedShared.isSelect(student.getStudentId()) ? "1" : "0");
                attandance.put(row);
            }
            jsonObject.put("attandance", attandance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        Call<JsonObject> call = dataAPI.addBatchAttandance(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        Toast.makeText(getActivity(), response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        // The screen closes only after a 200 reply; on any error it stays open
                        // with the flags as they were, so the user can submit again.
                        getActivity().finish();
                    } else {
                        showError(response);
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
     * Expects the error body to be JSON. If it isn't, the JSONException propagates to the caller's
     * catch, which shows the generic message instead.
     */
    private void showError(Response<JsonObject> response) throws Exception {
        JSONObject jObjError = new JSONObject(response.errorBody().string());
        if (jObjError.has("message")) {
            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
        } else {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
        }
    }

    /**
     * Every error path comes through here, so the dialog is closed before the toast, shown as
     * "title, message".
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(getActivity(), title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
