/*
 * Collects a live lecture's batch, subject, name, date, time, description and link and sends them
 * in one request. Batch and subject are chosen through DropdownData pickers that put a name in the
 * field and an id in its tag. A change of batch clears the subject and refreshes the faculty line
 * through a second call. The batch's standard, stream, board and medium, looked up in the batch
 * list DataShared holds, narrow the subjects offered. Save posts the request and closes the screen
 * on status 200; errors from either call end in showErrorToast.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestAddLiveLecture;
import com.gallanix.api.request.RequestFaculty;
import com.gallanix.api.response.ResponseFaculty;
import com.gallanix.model.Batch;
import com.gallanix.model.Faculty;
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
 * Schedules a live lecture (liveLecture/addSchedule) for the batch and subject picked; picking a
 * batch shows the faculty who teach it (faculty/getBatchFacultyDropDown) and offers its subjects.
 * Closes when the server has it.
 */
public class AddLiveLectureActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edit_batch, edit_subject, edit_lecture_name, edit_date, edit_time, edit_description, edit_lecture_link;
    /**
     * Shows the picked batch's faculty names; it is not an input, and stays empty when none are
     * returned.
     */
    private TextView txt_faculty;
    private DropdownData dropdownData;
    private DataShared dataShared;
    private UserShared userShared;
    /**
     * One service instance is made in onCreate and used for both calls.
     */
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_live_lecture);
        setTitle(R.string.title_add_live_lecture);
        dropdownData = new DropdownData(this);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        edit_batch = findViewById(R.id.edit_batch);
        txt_faculty = findViewById(R.id.txt_faculty);
        edit_subject = findViewById(R.id.edit_subject);
        edit_lecture_name = findViewById(R.id.edit_lecture_name);
        edit_date = findViewById(R.id.edit_date);
        edit_time = findViewById(R.id.edit_time);
        edit_description = findViewById(R.id.edit_description);
        edit_lecture_link = findViewById(R.id.edit_lecture_link);

        // The save button shares this activity's onClick with the pickers, told apart by view id.
        edit_batch.setOnClickListener(this);
        edit_subject.setOnClickListener(this);
        edit_date.setOnClickListener(this);
        edit_time.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // The picker sets the batch's name and then its id; the id is read once the name is set.
        edit_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The subject is cleared because the subjects offered depend on the batch, so one
                // picked for the previous batch may not fit the new one.
                edit_batch.post(new Runnable() {
                    @Override
                    public void run() {
                        edit_subject.setText("");
                        edit_subject.setTag(null);
                        // The faculty line is refreshed on every text change of the batch field,
                        // not only on a new pick.
                        getBatchFaculty();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_batch:
                dropdownData.getBatch(edit_batch);
                break;
            case R.id.edit_subject:
                Batch batch = pickedBatch();
                // With no batch found, every filter is passed as null.
                dropdownData.getSubject(edit_subject, batch == null ? null : batch.getStandardId(),
                        batch == null ? null : batch.getStreamId(), batch == null ? null : batch.getBoardId(),
                        batch == null ? null : batch.getMediumId());
                break;
            case R.id.edit_date:
                dropdownData.setDate(edit_date);
                break;
            case R.id.edit_time:
                dropdownData.setTime(edit_time);
                break;
            case R.id.btn_save:
                addLiveLecture();
                break;
        }
    }

    /** The batch picked, from the batches loaded for the picker, or null. */
    private Batch pickedBatch() {
        // Matching is by string equality of the tag and the batch id, e.g. tag "12" finds the
        // batch whose id is "12"; no list or no tag gives null.
        List<Batch> batchList = dataShared.getBatchList();
        if (edit_batch.getTag() != null && batchList != null) {
            for (Batch batch : batchList) {
                if (edit_batch.getTag().toString().equals(batch.getBatchId())) {
                    return batch;
                }
            }
        }
        return null;
    }

    private static String tag(EditText editText) {
        return editText.getTag() == null ? null : editText.getTag().toString();
    }

    private void addLiveLecture() {
        // Date and time are joined with a space and trimmed, so an empty time leaves just the date
        // and two empty fields give an empty string.
        String lectureTime = (edit_date.getText().toString() + " " + edit_time.getText().toString()).trim();
        // The ids come from the tags and are null when nothing was picked; texts are sent
        // untrimmed.
        RequestAddLiveLecture request = new RequestAddLiveLecture(String.valueOf(userShared.getUid()),
                userShared.getUserData().getUserdata().getInstituteId(), tag(edit_batch), tag(edit_subject),
                edit_lecture_name.getText().toString(), lectureTime, edit_description.getText().toString(),
                edit_lecture_link.getText().toString(), "android", 0);
        progressdialog.show();
        dataAPI.addLiveLecture(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only status 200 counts as success: the dialog is dismissed, the server's
                    // message shown and the screen closed.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        Toast.makeText(AddLiveLectureActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // showError may throw when the body is not JSON; the catch below turns
                        // that, and any other exception, into the generic message.
                        showError(response.errorBody().string());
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

    /** Shows the names of the picked batch's faculty. */
    private void getBatchFaculty() {
        // Cleared first so the previous batch's faculty never shows under a new or removed pick.
        txt_faculty.setText("");
        // Without a picked id no request is made and the line stays empty.
        if (edit_batch.getTag() == null) {
            return;
        }
        RequestFaculty request = new RequestFaculty(tag(edit_batch), userShared.getUserData().getUserdata().getInstituteId());
        // This call shows no wait dialog, so the isShowing check in showErrorToast leaves nothing
        // to dismiss unless a save is running.
        dataAPI.getFaculty(request).enqueue(new Callback<ResponseFaculty>() {
            @Override
            public void onResponse(Call<ResponseFaculty> call, Response<ResponseFaculty> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        List<String> names = new ArrayList<>();
                        // Each faculty name is collected; e.g. two named A and B give "A, B" for
                        // the format string.
                        for (Faculty faculty : response.body().getData()) {
                            names.add(faculty.getmName());
                        }
                        // An empty result leaves the line blank.
                        if (!names.isEmpty()) {
                            txt_faculty.setText(getString(R.string.faculty_format, String.join(", ", names)));
                        }
                    } else {
                        showError(response.errorBody().string());
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseFaculty> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Parses the error body; a "message" field is shown under the failed title, otherwise the
     * generic text. Throws JSONException when the body is not a JSON object.
     */
    private void showError(String errorBody) throws JSONException {
        JSONObject jObjError = new JSONObject(errorBody);
        if (jObjError.has("message")) {
            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
        } else {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
        }
    }

    /**
     * Dismisses the dialog only if it is up, then shows title and message joined by a comma in a
     * long toast.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
