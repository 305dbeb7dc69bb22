/*
 * Lets a user pick a batch, tick some of its students, pick or type a message and send it by the
 * channel the "sendtype" extra names. Each network call goes through the request helper, which
 * shows the progress dialog and passes a 200 body to a callback. Picking a batch changes the batch
 * field's text, which reloads that batch's students. Ticks are read from SelectedStudentSmsShared,
 * which is cleared at start, after each reload and after a send. sendBulkSms collects the ticked
 * student ids in list order and posts them with the message and the template id.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.StudentSmsAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.SelectedStudentSmsShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a message to the ticked students of a batch, the way the "sendtype" extra says: 1 SMS,
 * 2 audio call, 3 push notification, 4 e-mail. A template fills the message, which can be edited.
 */
public class BulkSmsActivity extends AppCompatActivity {

    /**
     * Indexed by sendType - 1, so the extra must be 1 to 4; the default of 1 gives the SMS title.
     */
    private static final int[] TITLES = {R.string.title_send_sms, R.string.title_audio_call,
            R.string.title_push_notification, R.string.title_send_email};

    private EditText edit_batch, edit_template, edit_message, edit_template_id;
    private StudentSmsAdapter adapter;
    private int sendType;
    private DropdownData dropdownData;
    private DataShared dataShared;
    private UserShared userShared;
    private SelectedStudentSmsShared selectedShared;
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_sms);
        sendType = getIntent().getIntExtra("sendtype", 1);
        setTitle(TITLES[sendType - 1]);
        dropdownData = new DropdownData(this);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);
        selectedShared = new SelectedStudentSmsShared(this);
        // Cleared at start so that no ticks from an earlier visit carry over.
        selectedShared.clear();
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        edit_batch = findViewById(R.id.edit_batch);
        edit_template = findViewById(R.id.edit_template);
        edit_message = findViewById(R.id.edit_message);
        edit_template_id = findViewById(R.id.edit_template_id);
        RecyclerView rvStudentList = findViewById(R.id.rvStudentList);
        Button btn_send = findViewById(R.id.btn_send);

        adapter = new StudentSmsAdapter(this, new ArrayList<Student>());
        rvStudentList.setLayoutManager(new LinearLayoutManager(this));
        rvStudentList.setAdapter(adapter);
        // Requested at start for the template picker.
        dropdownData.bulkSMSTemplates();

        edit_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The batch list is fetched fresh on each tap and stored before the picker opens
                // on it.
                request(dataAPI.getBatch(request()), data -> {
                    dataShared.setBatchList(data.get("data").getAsJsonArray());
                    dropdownData.showListTypeDialog(edit_batch, "batch");
                });
            }
        });
        // The picker sets the batch id as the tag just after the name, so the students are loaded
        // once it has done so.
        edit_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posting defers getStudents until after the current change, by which time the tag
                // is set; it runs on every text change, and each change reloads the list.
                edit_batch.post(BulkSmsActivity.this::getStudents);
            }
        });
        edit_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropdownData.showListTypeDialog(edit_template, edit_message, edit_template_id, "smstemplate");
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBulkSms();
            }
        });
    }

    /**
     * The base body of every call: institute and user ids, plus batch_id once a batch is tagged,
     * so the first batch-list call goes without it.
     */
    private JSONObject request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            if (edit_batch.getTag() != null) {
                jsonObject.put("batch_id", edit_batch.getTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** The students of the picked batch, none ticked. */
    private void getStudents() {
        // The new list replaces the shared students, the ticks are cleared because they belonged
        // to the previous batch, and then the adapter shows the new list.
        request(dataAPI.getBatchStudent(request()), data -> {
            dataShared.setStudentList(data.get("data").getAsJsonArray());
            selectedShared.clear();
            adapter.setData(dataShared.getStudentList());
        });
    }

    private void sendBulkSms() {
        String message = edit_message.getText().toString().trim();
        JSONArray students = new JSONArray();
        // With three students listed and the first and third ticked, students holds those two ids
        // in that order.
        for (Student student : adapter.studentList) {
            if (selectedShared.isSelect(student.getStudentId())) {
                students.put(student.getStudentId());
            }
        }
        // Students are checked before the message, so when neither is given the student alert
        // shows.
        if (students.length() == 0) {
            MessageUtils.showAlert(this, R.string.sms_msg_select_student);
            return;
        }
        if (message.isEmpty()) {
            MessageUtils.showAlert(this, R.string.sms_msg_enter_message);
            return;
        }
        // Starts from request(), so batch_id comes from the tag, and then adds the send fields;
        // template_id is whatever text the id field holds.
        JSONObject jsonObject = request();
        try {
            jsonObject.put("sendtype", sendType);
            jsonObject.put("template_id", edit_template_id.getText().toString());
            jsonObject.put("message", message);
            jsonObject.put("student_id", students);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the ticks are cleared before the activity closes.
        request(dataAPI.sendBulkSMS(jsonObject), data -> {
            Toast.makeText(this, data.get("message").getAsString(), Toast.LENGTH_SHORT).show();
            selectedShared.clear();
            finish();
        });
    }

    /**
     * Runs the call behind the progress dialog and hands a 200 reply's body on; errors show the
     * server's message.
     */
    private void request(Call<JsonObject> call, Consumer<JsonObject> onSuccess) {
        // Each call shows the dialog, and both callbacks dismiss it before doing anything else.
        progressdialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                // Exceptions thrown by onSuccess are caught here too, so a missing "data" or
                // "message" key gives the generic toast.
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        onSuccess.accept(response.body());
                    } else {
                        // An error body that is absent, not JSON or without "message" throws and
                        // also ends in the generic toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        showErrorToast(getString(R.string.failed), jObjError.getString("message"));
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void showErrorToast(String title, String message) {
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
