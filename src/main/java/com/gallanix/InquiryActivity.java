/*
 * Lists the institute's inquiries, adds new ones through a dialog, and sends an SMS to the ones
 * ticked. Ticks are read back from SelectedEnquiryShared by inquiry id. onCreate clears it so no
 * ticks carry over from an earlier visit, and a successful send clears it again. getInquiry stores
 * the reply in DataShared, takes inquiryList back from it and builds a new InquiryAdapter over
 * that same list, so sendInquirySMS walks the rows on screen. Each call sends request()'s
 * institute and user ids plus its own fields; non-200 replies go to LoginActivity.showError and
 * network failures to an alert.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.InquiryAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Inquiry;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.SelectedEnquiryShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DropdownData;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's inquiries (inquiry/getInquiry) through InquiryAdapter: add one with a status from
 * the "status" list, and send the SMS to the ticked ones (inquiry/sendInquirySMS).
 */
public class InquiryActivity extends AppCompatActivity {

    private RecyclerView rvInquiry;
    /**
     * Replaced after each load; until the first load returns it is empty, so a send finds nothing
     * ticked and only shows the select alert.
     */
    private List<Inquiry> inquiryList = new ArrayList<>();
    private DataAPI dataAPI;
    private DataShared dataShared;
    private UserShared userShared;
    /**
     * Holds which inquiry ids are ticked; this screen reads it by id when sending and clears it.
     */
    private SelectedEnquiryShared selectedEnquiryShared;
    private DropdownData dropdownData;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);
        selectedEnquiryShared = new SelectedEnquiryShared(this);
        // Cleared before the list loads, so ticks stored by an earlier visit are never sent again.
        selectedEnquiryShared.clear();
        dropdownData = new DropdownData(this);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        rvInquiry = findViewById(R.id.rvInquiry);
        rvInquiry.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.fab_add_inquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddInquiry();
            }
        });
        findViewById(R.id.btn_send_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendInquirySMS();
            }
        });
        // The adapter is attached only when this first load returns.
        getInquiry();
    }

    /**
     * Each call builds a new object, so the add and SMS bodies can take extra fields without
     * sharing state.
     */
    private JSONObject request() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        jsonObject.put("user_id", userShared.getUid());
        return jsonObject;
    }

    private void getInquiry() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.getInquiry(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    dataShared.setInquiryList(response.body().get("data").getAsJsonArray());
                    // The activity's list comes from DataShared, and the adapter is given this
                    // same list object.
                    inquiryList = dataShared.getInquiryList();
                    rvInquiry.setAdapter(new InquiryAdapter(InquiryActivity.this, inquiryList));
                } else {
                    LoginActivity.showError(InquiryActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(InquiryActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }

    /** The add form stays open until the server takes the inquiry, so a refused one can be corrected. */
    private void showAddInquiry() {
        // Inflated with a null parent because the dialog supplies its own container.
        View view = getLayoutInflater().inflate(R.layout.dialog_add_inquiry, null);
        final EditText edit_name = view.findViewById(R.id.edit_name);
        final EditText edit_ph_no = view.findViewById(R.id.edit_ph_no);
        final EditText edit_school_name = view.findViewById(R.id.edit_school_name);
        final EditText edit_status = view.findViewById(R.id.edit_status);
        edit_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked status lands in the field's tag, which is what the save button sends.
                dropdownData.showListTypeDialog(edit_status, "status");
            }
        });
        // The positive button gets a null listener here because the default one would close the
        // dialog on any press; the real listener is set after show().
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.inquiry_add)
                .setView(view)
                .setPositiveButton(R.string.inquiry_save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // getButton only returns the button once the dialog is shown, which is why this comes
        // after show(); this listener replaces the default close.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = request();
                    jsonObject.put("name", edit_name.getText().toString());
                    jsonObject.put("ph_no", edit_ph_no.getText().toString());
                    jsonObject.put("school_name", edit_school_name.getText().toString());
                    // The tag is put as it is; with no status picked it is null, and
                    // JSONObject.put with a null value removes the key, so "status" is then left
                    // out.
                    jsonObject.put("status", edit_status.getTag());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog goes along so the success callback can close it.
                addInquiry(jsonObject, dialog);
            }
        });
    }

    private void addInquiry(JSONObject jsonObject, final AlertDialog dialog) {
        progressdialog.show();
        dataAPI.addInquiry(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // After closing, the whole list reloads from the server rather than the new
                    // inquiry being added locally.
                    dialog.dismiss();
                    Toast.makeText(InquiryActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    getInquiry();
                } else {
                    LoginActivity.showError(InquiryActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(InquiryActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }

    /** Sends the SMS to the inquiries ticked in the list; with none ticked nothing is sent. */
    private void sendInquirySMS() {
        // Only inquiries in the current list count; a tick stored for an id not in it is not sent.
        List<String> ids = new ArrayList<>();
        for (Inquiry inquiry : inquiryList) {
            if (selectedEnquiryShared.isSelect(inquiry.getInquiryId())) {
                ids.add(inquiry.getInquiryId());
            }
        }
        if (ids.isEmpty()) {
            MessageUtils.showAlert(this, R.string.inquiry_msg_select);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
            // Ids go as one comma-joined string: ids 4, 9 and 12 give "4,9,12".
            jsonObject.put("inquiry_id", TextUtils.join(",", ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.sendInquirySMS(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Ticks are cleared only after the server accepts the send; on an error they
                    // stay so the user can send again.
                    selectedEnquiryShared.clear();
                    // Redraws the rows once the selection has been cleared.
                    rvInquiry.getAdapter().notifyDataSetChanged();
                    Toast.makeText(InquiryActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    LoginActivity.showError(InquiryActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(InquiryActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }
}
