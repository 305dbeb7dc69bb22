/*
 * Shows a form for an exam and sends it to the server, either as a new exam or as an update.
 * onCreate finds the fields and fills them from the passed exam in edit mode. It also gives the
 * picker fields one shared click listener. submit checks every field and builds a JSON body from
 * the visible texts and the ids kept in the pickers' tags, then enqueues the add or update call.
 * The exam field set in edit mode is what later chooses update over add and adds exam_id. Success
 * closes the screen; every failed request ends in showErrorToast.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Exam;
import com.gallanix.model.Userdata;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Validate;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an exam, or edits the one given as "data" when "type" is "edit". The pickers put the
 * chosen name in the field and its id in the field's tag.
 */
public class AddExamActivity extends AppCompatActivity {

    /**
     * Plain text fields hold typed values. Batch, standard, stream, board, medium and subject hold
     * a display name in the text and the id the server needs in the tag.
     */
    private EditText edit_exam_name, edit_batch, edit_standard, edit_stream, edit_board, edit_medium,
            edit_subject, edit_date, edit_time, edit_total_mark;
    /**
     * Null when adding; set only from the "data" extra in edit mode.
     */
    private Exam exam;
    private DropdownData dropdownData;
    private UserShared userShared;
    /**
     * Shown while a request is out and dismissed on each outcome of it.
     */
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_exam);
        dropdownData = new DropdownData(this);
        userShared = new UserShared(this);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        edit_exam_name = (EditText) findViewById(R.id.edit_exam_name);
        edit_batch = (EditText) findViewById(R.id.edit_batch);
        edit_standard = (EditText) findViewById(R.id.edit_standard);
        edit_stream = (EditText) findViewById(R.id.edit_stream);
        edit_board = (EditText) findViewById(R.id.edit_board);
        edit_medium = (EditText) findViewById(R.id.edit_medium);
        edit_subject = (EditText) findViewById(R.id.edit_subject);
        edit_date = (EditText) findViewById(R.id.edit_date);
        edit_time = (EditText) findViewById(R.id.edit_time);
        edit_total_mark = (EditText) findViewById(R.id.edit_total_mark);

        if ("edit".equals(getIntent().getStringExtra("type"))) {
            exam = (Exam) getIntent().getSerializableExtra("data");
            setTitle(R.string.exam_title_edit);
            edit_exam_name.setText(exam.getExamName());
            edit_batch.setText(exam.getBatchName());
            // A batch may have several ids, joined with commas into one tag, e.g. ids 3 and 7
            // become "3,7"; submit splits them back.
            edit_batch.setTag(exam.getBatchId() == null ? null : TextUtils.join(",", exam.getBatchId()));
            // The other pickers hold a single id each.
            setPicked(edit_standard, exam.getStandardName(), exam.getStandardId());
            setPicked(edit_stream, exam.getStreamName(), exam.getStreamId());
            setPicked(edit_board, exam.getBoardName(), exam.getBoardId());
            setPicked(edit_medium, exam.getMediumName(), exam.getMediumId());
            setPicked(edit_subject, exam.getSubjectName(), exam.getSubjectId());
            edit_date.setText(exam.getExamDate());
            edit_time.setText(exam.getExamTime());
            edit_total_mark.setText(exam.getTotalMark());
        } else {
            setTitle(R.string.exam_title_add);
        }

        // One listener serves all pickers, told apart by view id; the exam name and total mark
        // fields get none and are typed directly.
        View.OnClickListener pickers = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.edit_batch:
                        dropdownData.showListTypeDialog(edit_batch, "batch");
                        break;
                    case R.id.edit_stream:
                        dropdownData.showListTypeDialog(edit_stream, "stream");
                        break;
                    case R.id.edit_standard:
                        // The standards offered depend on the stream already picked; with no
                        // stream picked its tag is null and null is passed.
                        dropdownData.getStd(edit_standard, tag(edit_stream), null);
                        break;
                    case R.id.edit_board:
                        dropdownData.showListTypeDialog(edit_board, "board");
                        break;
                    case R.id.edit_medium:
                        dropdownData.showListTypeDialog(edit_medium, "medium");
                        break;
                    case R.id.edit_subject:
                        // Subjects are narrowed by the four ids picked so far, so picking a
                        // subject before those passes nulls for the missing ones.
                        dropdownData.getSubject(edit_subject, tag(edit_standard), tag(edit_stream), tag(edit_board), tag(edit_medium));
                        break;
                    case R.id.edit_date:
                        dropdownData.setDate(edit_date);
                        break;
                    case R.id.edit_time:
                        dropdownData.setTime(edit_time);
                        break;
                }
            }
        };
        edit_batch.setOnClickListener(pickers);
        edit_stream.setOnClickListener(pickers);
        edit_standard.setOnClickListener(pickers);
        edit_board.setOnClickListener(pickers);
        edit_medium.setOnClickListener(pickers);
        edit_subject.setOnClickListener(pickers);
        edit_date.setOnClickListener(pickers);
        edit_time.setOnClickListener(pickers);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private static void setPicked(EditText editText, String name, String id) {
        editText.setText(name);
        editText.setTag(id);
    }

    private static String tag(EditText editText) {
        // Gives the picked id as text, or null when nothing has been picked.
        return editText.getTag() == null ? null : editText.getTag().toString();
    }

    /**
     * Every field is needed: the first empty one (a picker counts as empty until something is
     * picked) is named in an alert and nothing is sent.
     */
    private void submit() {
        // These six are checked by tag, so a picker whose text shows a name but holds no id still
        // fails the check.
        List<EditText> pickers = Arrays.asList(edit_batch, edit_standard, edit_stream, edit_board, edit_medium, edit_subject);
        for (EditText editText : Arrays.asList(edit_exam_name, edit_batch, edit_standard, edit_stream, edit_board,
                edit_medium, edit_subject, edit_date, edit_time, edit_total_mark)) {
            // Fields are checked in the order listed, so the exam name is reported before the
            // batch and so on; the alert names the field by its hint.
            if (Validate.isNull(pickers.contains(editText) ? tag(editText) : editText.getText().toString())) {
                MessageUtils.showAlert(this, getString(R.string.exam_msg_required, editText.getHint()));
                return;
            }
        }
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("faculty_id", userdata.getmFacultyId());
            // exam_id is sent only when editing, the same condition that picks updateExam below.
            if (exam != null) {
                jsonObject.put("exam_id", exam.getExamId());
            }
            jsonObject.put("exam_name", edit_exam_name.getText().toString().trim());
            // Turns the comma-joined tag back into a JSON array, e.g. "3,7" becomes ["3","7"].
            jsonObject.put("batch_id", new JSONArray(Arrays.asList(tag(edit_batch).split(","))));
            jsonObject.put("standard_id", tag(edit_standard));
            jsonObject.put("stream_id", tag(edit_stream));
            jsonObject.put("board_id", tag(edit_board));
            jsonObject.put("medium_id", tag(edit_medium));
            jsonObject.put("subject_id", tag(edit_subject));
            jsonObject.put("exam_date", edit_date.getText().toString());
            jsonObject.put("exam_time", edit_time.getText().toString());
            // Name and total mark are trimmed; date and time go as the pickers wrote them.
            jsonObject.put("total_mark", edit_total_mark.getText().toString().trim());
        } catch (JSONException e) {
            // A JSONException is only logged, and whatever was put before it is still sent.
            e.printStackTrace();
        }
        DataAPI dataAPI = ServiceGenerator.createService(DataAPI.class);
        // A non-null exam means edit mode, which picks updateExam; otherwise addExam is used.
        Call<JsonObject> call = exam != null ? dataAPI.updateExam(jsonObject) : dataAPI.addExam(jsonObject);
        progressdialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only status 200 counts as success; any other code is read as an error body.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The server's message is shown and the screen closes.
                        Toast.makeText(AddExamActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // The error body is parsed as JSON; a "message" field is shown under the
                        // failed title, else a generic text.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            showErrorToast(getString(R.string.failed), jObjError.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from reading either body, such as a missing field or a body
                    // that is not JSON, lands here and gets the generic message.
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures get the same generic message as an unreadable response.
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void showErrorToast(String title, String message) {
        // Dismissing first keeps the wait dialog from staying up after a failure; the toast reads
        // title, comma, message.
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
