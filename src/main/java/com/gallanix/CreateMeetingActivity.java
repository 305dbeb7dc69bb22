/*
 * Collects a meeting's class, subject, batch, topic, timing and weekdays in one form and posts it
 * as JSON. onCreate binds every picker field and the save button to onClick, which hands each
 * picker to DropdownData. The standard list is asked for with the picked stream's id, and the
 * subject list with the ids of standard, stream, board and medium; any of these not yet picked is
 * passed as null. On save, request() builds a RequestCreateMeetings, serialises it with Gson and
 * rewraps it for DataAPI.createMeeting. Every reply path closes the progress dialog opened before
 * the call, either directly or through showErrorToast.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestCreateMeetings;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Schedules a meeting (auth/create_zoom_meeting) for the class and batch picked, on the weekdays
 * ticked; a picker keeps the picked id in its field's tag. Closes when the server has it.
 */
public class CreateMeetingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only the tags of these six picker fields are read into the request; their text is never
     * sent.
     */
    private EditText edit_stream, edit_standard, edit_board, edit_medium, edit_subject, edit_batch;
    /**
     * Sent as their text; start date and time get it from DropdownData.setDate and setTime, while
     * topic, agenda and duration have no click handler.
     */
    private EditText edit_topic, edit_agenda, edit_duration, edit_start_date, edit_start_time;
    /**
     * Each box sets one weekday flag, and ticking any of them turns the meeting from "once" into
     * "weekly".
     */
    private CheckBox chkMon, chkTue, chkWed, chkThu, chkFri, chkSat, chkSun;
    private DropdownData dropdownData;
    private UserShared userShared;
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meeting);
        setTitle(R.string.title_create_meeting);
        dropdownData = new DropdownData(this);
        userShared = new UserShared(this);
        // One Retrofit service, built here and reused for each save.
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        edit_stream = findViewById(R.id.edit_stream);
        edit_standard = findViewById(R.id.edit_standard);
        edit_board = findViewById(R.id.edit_board);
        edit_medium = findViewById(R.id.edit_medium);
        edit_subject = findViewById(R.id.edit_subject);
        edit_batch = findViewById(R.id.edit_batch);
        edit_topic = findViewById(R.id.edit_topic);
        edit_agenda = findViewById(R.id.edit_agenda);
        edit_duration = findViewById(R.id.edit_duration);
        edit_start_date = findViewById(R.id.edit_start_date);
        edit_start_time = findViewById(R.id.edit_start_time);
        chkMon = findViewById(R.id.chkMon);
        chkTue = findViewById(R.id.chkTue);
        chkWed = findViewById(R.id.chkWed);
        chkThu = findViewById(R.id.chkThu);
        chkFri = findViewById(R.id.chkFri);
        chkSat = findViewById(R.id.chkSat);
        chkSun = findViewById(R.id.chkSun);

        edit_stream.setOnClickListener(this);
        edit_standard.setOnClickListener(this);
        edit_board.setOnClickListener(this);
        edit_medium.setOnClickListener(this);
        edit_subject.setOnClickListener(this);
        edit_batch.setOnClickListener(this);
        edit_start_date.setOnClickListener(this);
        edit_start_time.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_stream:
                dropdownData.showListTypeDialog(edit_stream, "stream");
                break;
            case R.id.edit_standard:
                // Standards are filtered by the picked stream id, or null if no stream is picked
                // yet; the third argument is always null here.
                dropdownData.getStd(edit_standard, tag(edit_stream), null);
                break;
            case R.id.edit_board:
                dropdownData.showListTypeDialog(edit_board, "board");
                break;
            case R.id.edit_medium:
                dropdownData.showListTypeDialog(edit_medium, "medium");
                break;
            case R.id.edit_subject:
                // Argument order is standard, stream, board, medium, each null when that field is
                // not yet picked.
                dropdownData.getSubject(edit_subject, tag(edit_standard), tag(edit_stream), tag(edit_board), tag(edit_medium));
                break;
            case R.id.edit_batch:
                // The batch list takes no filter from the other fields.
                dropdownData.getBatch(edit_batch);
                break;
            case R.id.edit_start_date:
                dropdownData.setDate(edit_start_date);
                break;
            case R.id.edit_start_time:
                dropdownData.setTime(edit_start_time);
                break;
            case R.id.btn_save:
                createMeeting();
                break;
        }
    }

    /** The id kept by the field's picker, or null when nothing is picked. */
    private static String tag(EditText editText) {
        return editText.getTag() == null ? null : editText.getTag().toString();
    }

    /**
     * Weekday flags go out as the strings "yes" and "no", not booleans; a ticked Monday sends
     * "yes".
     */
    private static String day(CheckBox checkBox) {
        return checkBox.isChecked() ? "yes" : "no";
    }

    private JSONObject request() throws JSONException {
        // The request takes a list of batch ids though the form holds one; with no batch picked
        // the list is sent empty rather than holding a null.
        ArrayList<String> batchIds = new ArrayList<>();
        if (tag(edit_batch) != null) {
            batchIds.add(tag(edit_batch));
        }
        // Recurrence is derived: ticking only Wednesday gives "weekly", ticking no box gives
        // "once".
        boolean weekly = chkMon.isChecked() || chkTue.isChecked() || chkWed.isChecked() || chkThu.isChecked()
                || chkFri.isChecked() || chkSat.isChecked() || chkSun.isChecked();
        // Arguments are positional, so their order must match the RequestCreateMeetings
        // constructor; the user id is sent as a string and the institute id comes from the stored
        // log-in data.
        RequestCreateMeetings requestCreateMeetings = new RequestCreateMeetings(String.valueOf(userShared.getUid()),
                userShared.getUserData().getUserdata().getInstituteId(), tag(edit_standard), tag(edit_medium),
                tag(edit_stream), tag(edit_board), tag(edit_subject), batchIds, edit_duration.getText().toString(),
                edit_topic.getText().toString(), edit_agenda.getText().toString(), weekly ? "weekly" : "once",
                edit_start_date.getText().toString(), edit_start_time.getText().toString(), day(chkMon), day(chkTue),
                day(chkWed), day(chkThu), day(chkFri), day(chkSat), day(chkSun));
        // Gson writes the request object's fields as JSON text, which is parsed back into an
        // org.json JSONObject, the form handed to DataAPI.createMeeting.
        return new JSONObject(new Gson().toJson(requestCreateMeetings));
    }

    private void createMeeting() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before enqueue so it stays up while the call is in flight.
        progressdialog.show();
        dataAPI.createMeeting(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only status 200 counts as success; any other code, other 2xx included, goes
                    // to showError and the form stays open.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The toast text is the server's "message" field; if the body or that
                        // field is missing, the exception lands in the catch below, so the generic
                        // text is shown and the screen does not finish.
                        Toast.makeText(CreateMeetingActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        // No result is set before finishing; closing is the caller's only sign of
                        // success.
                        finish();
                    } else {
                        showError(response);
                    }
                } catch (Exception e) {
                    // Reached when an error body cannot be read or parsed as JSON, or when a
                    // success body lacks "message".
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure; the form keeps its values so save can be pressed
                // again.
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * A "message" in the JSON error body is shown under the "failed" title, otherwise the generic
     * text; read or parse errors are thrown to the catch in onResponse.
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
     * Every error path ends here, so this is where failures close the progress dialog; the toast
     * reads as "title, message".
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
