/*
 * Loads the students of one exam from the server, shows them in a ResultAdapter list, and posts
 * every row's mark and SMS choice back in one request. Both calls start from the same body built
 * by request(): the institute, user and exam ids. Marks typed into rows live in
 * SelectedResultShared, keyed by exam_result_id. getExamStudent clears them on each load, and
 * addExamResult reads them on submit, while the adapter's own list gives the row order and the
 * marks the server sent. A saved result closes the host activity; every failure ends in
 * showErrorToast, which also dismisses the progress dialog.
 */
package com.gallanix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.adapter.ResultAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Exam;
import com.gallanix.model.ResultStudent;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.SelectedResultShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks entry for the exam given as the "data" argument: one row per student of the exam with the
 * mark and an SMS tick, saved together.
 */
public class ResultFragment extends Fragment {

    /**
     * Read from the "data" argument in onCreateView; every request body takes its exam id from
     * here.
     */
    private Exam exam;
    private RecyclerView rvResultList;
    /**
     * Stays null until the student list arrives, which is what makes a submit before then do
     * nothing.
     */
    private ResultAdapter adapter;
    private DataShared dataShared;
    private UserShared userShared;
    /**
     * Holds the marks and SMS ticks entered in rows, keyed by exam_result_id; cleared on each
     * student load and read on submit.
     */
    private SelectedResultShared resultShared;
    private DataAPI dataAPI;
    /**
     * Shared by both calls: shown before each enqueue and dismissed on success or in
     * showErrorToast.
     */
    private ProgressDialog progressdialog;

    /**
     * The bundle must carry a Serializable Exam under "data", because onCreateView casts that
     * argument and reads it at once.
     */
    public static ResultFragment getInstance(Bundle bundle) {
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_result, container, false);
        // getArguments() is used without a null check, so the fragment has to be made through
        // getInstance or have arguments set.
        exam = (Exam) getArguments().getSerializable("data");
        dataShared = new DataShared(getActivity());
        userShared = new UserShared(getActivity());
        resultShared = new SelectedResultShared(getActivity());
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please Wait....");

        TextView txt_exam_name = (TextView) v.findViewById(R.id.txt_exam_name);
        TextView txt_total_marks = (TextView) v.findViewById(R.id.txt_total_marks);
        rvResultList = (RecyclerView) v.findViewById(R.id.rvResultList);
        txt_exam_name.setText(exam.getExamName());
        txt_total_marks.setText(getString(R.string.exam_total_marks, exam.getTotalMark()));
        rvResultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        v.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addExamResult();
            }
        });
        // The fetch starts as soon as the view is built; the list stays empty until the reply
        // fills it.
        getExamStudent();
        return v;
    }

    /**
     * Builds the fields both requests share; the submit then adds a "result" array to this same
     * object.
     */
    private JSONObject request() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        jsonObject.put("user_id", userShared.getUid());
        jsonObject.put("exam_id", exam.getExamId());
        return jsonObject;
    }

    private void getExamStudent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On a JSONException the assignment is skipped, and the empty object above goes out as
            // the body.
            jsonObject = request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        Call<JsonObject> call = dataAPI.getExamStudent(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only 200 counts as success; any other code is read from the error body in
                    // showError.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The rows are parsed into DataShared and read back from there as
                        // ResultStudent objects, so the adapter works on that parsed list.
                        dataShared.setResultStudentList(response.body().get("data").getAsJsonArray());
                        // Marks and ticks left from an earlier visit are dropped, so the rows
                        // start from the marks the server holds.
                        resultShared.clear();
                        // A new adapter is made on each load and replaces any earlier one;
                        // addExamResult reads its resultStudents list.
                        adapter = new ResultAdapter(getActivity(), dataShared.getResultStudentList());
                        rvResultList.setAdapter(adapter);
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
     * Sends every student's mark as entered and whether an SMS goes to the student.
     */
    private void addExamResult() {
        // Nothing has loaded yet, so there are no rows to send.
        if (adapter == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
            JSONArray result = new JSONArray();
            // Rows are sent in the adapter's order, one JSON object per student.
            List<ResultStudent> students = adapter.resultStudents;
            for (ResultStudent student : students) {
                String mark = resultShared.isResult(student.getExamResultId());
                JSONObject row = new JSONObject();
                row.put("exam_result_id", student.getExamResultId());
                // "N" is a field the user emptied; "" a row never shown, which keeps its mark.
                if (mark.equals("")) {
                    // Example: a row never shown whose server mark is "45" sends "45"; with no
                    // server mark it sends "".
                    mark = student.getMark() == null ? "" : student.getMark();
                }
                // Example: a field the user emptied, stored as "N", sends ""; a typed "38" goes
                // out as "38".
                row.put("mark", mark.equals("N") ? "" : mark);
                // The SMS choice goes as the string "1" or "0", not as a boolean.
                row.put("sms", resultShared.isResultSms(student.getExamResultId()) ? "1" : "0");
                result.put(row);
            }
            // Example body: institute_id, user_id and exam_id, plus result as [{exam_result_id,
            // mark, sms}, ...].
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        Call<JsonObject> call = dataAPI.addExamResult(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        Toast.makeText(getActivity(), response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        // Closing the host activity after a save also removes this fragment.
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
     * Parses the error body as JSON and shows its "message" under the failed title. A body that
     * isn't JSON throws, and the callers' catch then shows the generic text instead.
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
     * Each error path ends here, so the progress dialog is dismissed before the long toast, which
     * reads "title, message".
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(getActivity(), title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
