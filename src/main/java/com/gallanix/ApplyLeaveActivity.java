/*
 * A leave form that posts the from and to dates, the chosen reason template's id and its text,
 * which may be edited, to dataAPI.applyLeave. Both dates start at today and open a date picker
 * when tapped, and the templates are requested once in onCreate for the reason picker. Tapping the
 * reason field opens that picker, which fills the reason's name, text and id into three fields. A
 * 200 reply shows its message and closes the activity; other replies go to
 * LoginActivity.showError.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student applies for leave (student/applyLeave): the dates, a reason picked from the reason
 * templates (student/reasonTemplates, shown by the "smstemplate" picker) and its text, which can be
 * edited. Closes when the server has it.
 */
public class ApplyLeaveActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * edit_reason shows the picked reason, edit_reason_text holds the text sent as "reason", and
     * edit_reason_id holds the id sent as "reason_id".
     */
    private EditText edit_from_date, edit_to_date, edit_reason, edit_reason_text, edit_reason_id;
    private DropdownData dropdownData;
    private UserShared userShared;
    private DataAPI dataAPI;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        setTitle(R.string.title_apply_leave);
        dropdownData = new DropdownData(this);
        userShared = new UserShared(this);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        edit_from_date = findViewById(R.id.edit_from_date);
        edit_to_date = findViewById(R.id.edit_to_date);
        edit_reason = findViewById(R.id.edit_reason);
        edit_reason_text = findViewById(R.id.edit_reason_text);
        edit_reason_id = findViewById(R.id.edit_reason_id);

        // Both dates start at the current date, so the two fields hold the same day until one is
        // changed.
        dropdownData.setCurrentDate(edit_from_date);
        dropdownData.setCurrentDate(edit_to_date);
        // Requested up front for the reason picker.
        dropdownData.reasonTemplates();

        edit_from_date.setOnClickListener(this);
        edit_to_date.setOnClickListener(this);
        edit_reason.setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four views and dispatches on the view id.
        switch (v.getId()) {
            case R.id.edit_from_date:
                dropdownData.setDate(edit_from_date);
                break;
            case R.id.edit_to_date:
                dropdownData.setDate(edit_to_date);
                break;
            case R.id.edit_reason:
                dropdownData.showListTypeDialog(edit_reason, edit_reason_text, edit_reason_id, "smstemplate");
                break;
            case R.id.btn_apply:
                applyLeave();
                break;
        }
    }

    /**
     * Values are sent as they stand, without validation; if no reason was picked, reason_id goes
     * out as the id field's current text.
     */
    private void applyLeave() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("from_date", edit_from_date.getText().toString());
            jsonObject.put("to_date", edit_to_date.getText().toString());
            jsonObject.put("reason_id", edit_reason_id.getText().toString());
            // Only the reason text is trimmed; the dates and the id go as displayed.
            jsonObject.put("reason", edit_reason_text.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.applyLeave(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                // On 200 the server's "message" is shown and the activity closes.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Toast.makeText(ApplyLeaveActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    LoginActivity.showError(ApplyLeaveActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                Toast.makeText(ApplyLeaveActivity.this, getString(R.string.oops) + ", " + getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_LONG).show();
            }
        });
    }
}
