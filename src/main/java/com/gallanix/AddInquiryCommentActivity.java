/*
 * Lists the comments of one inquiry and posts new ones. onCreate reads the inquiry from the
 * intent, wires the add button and loads the list at once. Both requests start from the same JSON
 * built by request(). A successful add reloads the whole list, so the new comment shows as the
 * server returns it. The loaded list passes through DataShared, and the adapter is given the list
 * read back from there.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.InquiryCommentAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Inquiry;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments on the inquiry given as the "data" extra (inquiry/getInquiryComment) and a box to add
 * one (inquiry/addInquiryComment).
 */
public class AddInquiryCommentActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the extra and read by every request for its id.
     */
    private Inquiry inquiry;
    private RecyclerView rvInquiryComment;
    private EditText edit_comment;
    private DataAPI dataAPI;
    private DataShared dataShared;
    private UserShared userShared;
    private ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inquiry_comment);
        // The extra must be an Inquiry; its name becomes the screen title.
        inquiry = (Inquiry) getIntent().getSerializableExtra("data");
        setTitle(inquiry.getName());
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        dataShared = new DataShared(this);
        userShared = new UserShared(this);
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please Wait....");

        rvInquiryComment = findViewById(R.id.rvInquiryComment);
        rvInquiryComment.setLayoutManager(new LinearLayoutManager(this));
        edit_comment = findViewById(R.id.edit_comment);
        findViewById(R.id.btn_add_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addInquiryComment();
            }
        });
        // The list is fetched once here; later fetches only follow a successful add.
        getInquiryComment();
    }

    /**
     * Builds the fields both calls share: institute, user and inquiry ids. A JSONException
     * propagates to the caller.
     */
    private JSONObject request() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        jsonObject.put("user_id", userShared.getUid());
        jsonObject.put("inquiry_id", inquiry.getInquiryId());
        return jsonObject;
    }

    private void getInquiryComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
        } catch (JSONException e) {
            // If request() throws, the empty object made above is left in place and sent.
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.getInquiryComment(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The data array is saved in DataShared first, and the adapter gets the list
                    // read back from it, replacing any previous adapter.
                    dataShared.setInquiryCommentList(response.body().get("data").getAsJsonArray());
                    rvInquiryComment.setAdapter(new InquiryCommentAdapter(AddInquiryCommentActivity.this, dataShared.getInquiryCommentList()));
                } else {
                    // Non-200 responses are handed to LoginActivity's shared error display.
                    LoginActivity.showError(AddInquiryCommentActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                MessageUtils.showAlert(AddInquiryCommentActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }

    private void addInquiryComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = request();
            // The comment is sent as typed, without trimming; an empty box still sends a request.
            jsonObject.put("comment", edit_comment.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        dataAPI.addInquiryComment(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The box is cleared only on success, so a comment whose request failed can be
                    // sent again without retyping.
                    edit_comment.setText("");
                    Toast.makeText(AddInquiryCommentActivity.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    // Reloading fetches the whole list again rather than adding the comment
                    // locally.
                    getInquiryComment();
                } else {
                    LoginActivity.showError(AddInquiryCommentActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failures dismiss the wait dialog and show a generic alert; the list is left as
                // it was.
                progressdialog.dismiss();
                MessageUtils.showAlert(AddInquiryCommentActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }
}
