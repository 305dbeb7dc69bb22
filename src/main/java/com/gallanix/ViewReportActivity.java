/*
 * Shows one student's attendance and exam report for a chosen date range. onCreate reads the
 * Student from the "data" extra and fills the from and to fields with defaults. It lets each field
 * be re-picked on tap, then loads the report at once and again on each press of btn_view_report. A
 * load is a chain: the attendance call runs first, and only its success starts the exam call, both
 * with one request built from the fields at that moment. The progress dialog spans the whole chain
 * and is closed by the exam success or by any error toast.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gallanix.adapter.ReportAttendanceAdapter;
import com.gallanix.adapter.ReportExamAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.ReportAttendance;
import com.gallanix.model.ReportExam;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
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
 * The virtual report of the student given as "data": attendance, then exam marks, between the two
 * dates picked (the last month up to today at first).
 */
public class ViewReportActivity extends AppCompatActivity {

    private EditText edit_from_date, edit_to_date;
    private TextView txt_no_attendance, txt_no_exam;
    /**
     * Both lists are owned by this screen and handed to their adapters. Each load clears and
     * refills them rather than appending.
     */
    private List<ReportAttendance> attendanceList = new ArrayList<>();
    private List<ReportExam> examList = new ArrayList<>();
    private ReportAttendanceAdapter attendanceAdapter;
    private ReportExamAdapter examAdapter;
    /**
     * Read from the "data" extra; its id goes into every request and its name becomes the title.
     */
    private Student student;
    private DataShared dataShared;
    private UserShared userShared;
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report);
        // The extra is cast to Student and its name used at once, so the screen needs the extra to
        // be present and of that type.
        student = (Student) getIntent().getSerializableExtra("data");
        setTitle(student.getStudentName());
        final DropdownData dropdownData = new DropdownData(this);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        edit_from_date = findViewById(R.id.edit_from_date);
        edit_to_date = findViewById(R.id.edit_to_date);
        txt_no_attendance = findViewById(R.id.txt_no_attendance);
        txt_no_exam = findViewById(R.id.txt_no_exam);
        RecyclerView rvAttendance = findViewById(R.id.rvAttendance);
        RecyclerView rvExam = findViewById(R.id.rvExam);
        attendanceAdapter = new ReportAttendanceAdapter(this, attendanceList);
        examAdapter = new ReportExamAdapter(this, examList);
        rvAttendance.setLayoutManager(new LinearLayoutManager(this));
        rvAttendance.setAdapter(attendanceAdapter);
        rvExam.setLayoutManager(new LinearLayoutManager(this));
        rvExam.setAdapter(examAdapter);

        dropdownData.setLastMonthDate(edit_from_date);
        dropdownData.setCurrentDate(edit_to_date);
        // One listener per field, each handing its own field to DropdownData.setDate, so the same
        // picker code serves both dates.
        for (final EditText date : new EditText[]{edit_from_date, edit_to_date}) {
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropdownData.setDate(date);
                }
            });
        }
        findViewById(R.id.btn_view_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAttendanceReport();
            }
        });
        // The first load uses the default range set just above.
        getAttendanceReport();
    }

    /**
     * Builds the body from the signed-in user's institute and id, the student's id, and the raw
     * text of both date fields in whatever format they hold. A JSONException is only printed.
     */
    private JSONObject request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("student_id", student.getStudentId());
            jsonObject.put("from_date", edit_from_date.getText().toString());
            jsonObject.put("to_date", edit_to_date.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** Loads the attendance rows, then the exam rows, both for the dates of the request. */
    private void getAttendanceReport() {
        progressdialog.show();
        // The request is built once and passed on to getExamReport, so both reports use the same
        // dates even if a field changes while the attendance call is running.
        final JSONObject request = request();
        dataAPI.getAttandanceVirtualReport(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // A "data" that is missing or not an array throws and ends in the generic
                        // toast, which also closes the dialog; the exam call is then not made.
                        dataShared.setReportAttendanceList(response.body().get("data").getAsJsonArray());
                        attendanceList.clear();
                        attendanceList.addAll(dataShared.getReportAttendanceList());
                        attendanceAdapter.notifyDataSetChanged();
                        txt_no_attendance.setVisibility(attendanceList.isEmpty() ? View.VISIBLE : View.GONE);
                        // Exam rows are requested only after attendance succeeded, and the dialog
                        // stays open until this second answer.
                        getExamReport(request);
                    } else {
                        // On an error status the exam call is skipped as well.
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

    private void getExamReport(JSONObject request) {
        dataAPI.getExamVirtualReport(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The dialog is closed before parsing, so it goes even if the rows below
                        // fail to parse; that case reaches the catch and shows the generic toast.
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        dataShared.setReportExamList(response.body().get("data").getAsJsonArray());
                        examList.clear();
                        examList.addAll(dataShared.getReportExamList());
                        examAdapter.notifyDataSetChanged();
                        txt_no_exam.setVisibility(examList.isEmpty() ? View.VISIBLE : View.GONE);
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
     * Reads the error body as JSON and shows its "message" under the failed title, or the generic
     * message when there is no such key. A body that is not JSON throws, and the caller's catch
     * shows the generic message instead.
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
     * Every error path goes through here, so this is what closes the dialog when the chain stops
     * early.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
