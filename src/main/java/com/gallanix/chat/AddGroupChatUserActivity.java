/*
 * Lets the user pick several students, name a group and create a group chat thread, reusing the
 * one-to-one chat layout under a "Create Group" title. onCreate sets up the views and starts
 * getChatList, which loads the institute's students into a mode-0 ChatUserListAdapter. Select All
 * and the search box act on whichever adapter the field holds at the time. The Next button checks
 * the group name, then the selection, and passes the selected ids string to addChatThread. On
 * success that opens ChatActivity for the new thread and closes this screen; failures end in a
 * toast.
 */
package com.gallanix.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.adapter.ChatUserListAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestAddChatMessageThread;
import com.gallanix.api.response.ResponseAddChatThread;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Validate;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGroupChatUserActivity extends AppCompatActivity {


    /**
     * Non-cancelable, and shown during both the student request and the thread request, so the
     * screen is blocked while either is in flight.
     */
    private ProgressDialog progressdialog;
    private RecyclerView rvChatList;

    private DataAPI dataAPI;
    private List<Student> list = new ArrayList<>();
    private DataShared dataShared;
    private UserShared userShared;
    private ChatUserListAdapter adapter;
    private EditText edSearch, edGroupName;
    private AppCompatTextView actTitle, actNext, actCreateGroup, actSelectAll;
    /**
     * Set from the name box on each Next click. It is read later by addChatThread's request and by
     * its success callback, so it must be set before that call.
     */
    private String strGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chat_user);

        progressdialog = new ProgressDialog(this);
        progressdialog.setTitle("Please wait..");
        progressdialog.setCancelable(false);

        rvChatList = findViewById(R.id.rvChatList);
        rvChatList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvChatList.setHasFixedSize(true);

        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        dataShared = new DataShared(this);

        // An empty list until the students load, so that the buttons and the search work even if
        // they never do.
        adapter = new ChatUserListAdapter(this, list, 0);
        getChatList();

        actNext = findViewById(R.id.actNext);

        actTitle = findViewById(R.id.tvTitle);
        actTitle.setText("Create Group");

        actCreateGroup = findViewById(R.id.act_create_group);

        actSelectAll = findViewById(R.id.act_select_all);
        // Select All acts on the adapter field, so a tap before the students load reaches the
        // empty placeholder adapter.
        actSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setSelectAll();
            }
        });

        // The group button opens this same activity, but it is hidden just below, so it cannot be
        // tapped on this screen.
        actCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startGroupChat = new Intent(AddGroupChatUserActivity.this, AddGroupChatUserActivity.class);
                startActivity(startGroupChat);
            }
        });
        actCreateGroup.setVisibility(View.GONE);

        edSearch = findViewById(R.id.edit_search_studentname);
        edGroupName = findViewById(R.id.edGroupName);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });


        // The name is checked first, so with no name and no selection only the name alert shows.
        // Trimming means input of spaces alone reaches Validate.isNull as an empty string. A
        // selection counts as present when getSelectedUser returns a non-empty string.
        actNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Selecred User",adapter.getSelectedUser());
                strGroupName = edGroupName.getText().toString().trim();
                if (Validate.isNull(strGroupName)){
                    MessageUtils.showAlert(AddGroupChatUserActivity.this,"Please enter group name.");
                }else if (adapter.getSelectedUser().isEmpty()){
                    MessageUtils.showAlert(AddGroupChatUserActivity.this,"Please select students.");
                }else {
                    // getSelectedUser is read again here, and its string goes to the server
                    // unchanged as the member list.
                    addChatThread(adapter.getSelectedUser());
                }
            }
        });


    }


    /**
     * Builds the request from the current user id as a string, the selected member ids, the group
     * name, the platform tag "android" and the institute id, then posts it.
     */
    private void addChatThread(String memberUserIds) {
        progressdialog.show();

        RequestAddChatMessageThread requestObject = new RequestAddChatMessageThread(
                String.valueOf(userShared.getUid()),
                memberUserIds,
                strGroupName,
                "android",
                userShared.getUserData().getUserdata().getInstituteId());

        Call<ResponseAddChatThread> call = dataAPI.AddChatThread(requestObject);

        call.enqueue(new Callback<ResponseAddChatThread>() {
            @Override
            public void onResponse(Call<ResponseAddChatThread> call, Response<ResponseAddChatThread> response) {
                progressdialog.dismiss();

                try {
                    // Only status 200 opens the chat; any other code is handled through the error
                    // body.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        Intent intent = new Intent(AddGroupChatUserActivity.this, ChatActivity.class);
                        // The new thread's id and the typed group name go to ChatActivity as the
                        // ThreadId and ThreadName extras. finish() then removes this screen, so
                        // Back from the chat skips it.
                        intent.putExtra("ThreadId", String.valueOf(response.body().getData().getThread_id()));
                        intent.putExtra("ThreadName", strGroupName);
                        startActivity(intent);
                        finish();
                    } else {
                        // The error body is parsed as JSON; a message field, when present, is
                        // shown after the failed title, otherwise the generic retry text is shown.
                        String errorBody = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorBody);

                        if (jsonObject.has("message")) {
                            showErrorToast(getString(R.string.failed), jsonObject.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    // A null body or data object, or an error body that is not JSON, lands here
                    // and shows the generic message.
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseAddChatThread> call, Throwable t) {
                // Network or conversion failures give only a short fixed toast, and the user stays
                // on the screen to try Next again.
                progressdialog.dismiss();
                Toast.makeText(AddGroupChatUserActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Sends the same student request as the one-to-one screen: institute_id and user_id, with a
     * JSONException printed and otherwise ignored. The dialog stays up until a callback runs.
     */
    private void getChatList() {
        progressdialog.show();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = dataAPI.getStudentList(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();

                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {

                        JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                        // Stores the raw array in DataShared and reads the students back from it,
                        // rather than parsing them here.
                        dataShared.setStudentList(jsonArray);

                        list = dataShared.getStudentList();
                        // Mode 0 is the group screen's mode. setSelectAll and getSelectedUser are
                        // called on this adapter once it replaces the empty one.
                        adapter = new ChatUserListAdapter(AddGroupChatUserActivity.this, list, 0);
                        // The RecyclerView is given an adapter only here, so the list stays blank
                        // until a successful response.
                        rvChatList.setAdapter(adapter);

                    } else {
                        // Non-200 responses are expected to carry a JSON error body; if it cannot
                        // be read or parsed, the catch below shows the generic message.
                        String errorBody = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorBody);

                        if (jsonObject.has("message")) {
                            showErrorToast(getString(R.string.failed), jsonObject.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(AddGroupChatUserActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dismisses the dialog only if it is still showing, since every caller has normally dismissed
     * it already. With title T and message M the toast reads "T, M" and uses the long duration.
     */
    private void showErrorToast(String title, String msg) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }

        Toast.makeText(AddGroupChatUserActivity.this,title+", "+msg, Toast.LENGTH_LONG).show();


    }

}
