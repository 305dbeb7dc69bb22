/*
 * Shows the institute's students in a vertical list for starting a one-to-one chat, with a search
 * box that filters the list and a button that opens the group-creation screen. onCreate builds the
 * dialog and services, then calls getChatList. getChatList posts the institute and user ids,
 * stores the returned data array in DataShared, reads it back as students and installs a mode-1
 * ChatUserListAdapter. The Next, Select All and group-name views of the shared layout are hidden
 * here. Errors end in a toast, either through showErrorToast or as a short fixed failure message.
 */
package com.gallanix.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddChatUserActivity extends AppCompatActivity {

    /**
     * Shown for the whole student request. Because it cannot be cancelled, it blocks the screen
     * until one of the callbacks dismisses it.
     */
    private ProgressDialog progressdialog;
    private RecyclerView rvChatList;

    private DataAPI dataAPI;
    /**
     * Replaced, not filled, when the students arrive, so this starting list only ever backs the
     * placeholder adapter.
     */
    private List<Student> list = new ArrayList<>();
    private DataShared dataShared;
    private UserShared userShared;
    private ChatUserListAdapter adapter;
    private EditText edSearch, edGroupName;
    private AppCompatTextView actNext, actCreateGroup, actSelectAll;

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

        // An empty list until the students load, so that the search works even if they never do.
        adapter = new ChatUserListAdapter(this, list, 1);
        getChatList();

        actNext = findViewById(R.id.actNext);
        actNext.setVisibility(View.GONE);

        actCreateGroup = findViewById(R.id.act_create_group);
        actSelectAll = findViewById(R.id.act_select_all);
        actSelectAll.setVisibility(View.GONE);

        actCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startGroupChat = new Intent(AddChatUserActivity.this, AddGroupChatUserActivity.class);
                startActivity(startGroupChat);
            }
        });

        edSearch = findViewById(R.id.edit_search_studentname);
        edGroupName = findViewById(R.id.edGroupName);
        edGroupName.setVisibility(View.GONE);

        // The watcher reads the adapter field on each change, so once getChatList swaps in the
        // loaded adapter, the search filters that one instead of the placeholder.
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs on every change; emptied text restores the whole list.
                adapter.getFilter().filter(s.toString());
            }
        });

    }


    /**
     * Posts a JSON body with institute_id and user_id. If putting a value throws, the stack trace
     * is printed and the request still goes out with whatever was already set.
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
                    // Only status 200 counts as success; every other code is read as a JSON error
                    // body.
                    if (response.code() == HttpURLConnection.HTTP_OK) {

                        JsonArray jsonArray = response.body().get("data").getAsJsonArray();
                        // The raw array is stored in DataShared and the students are read back
                        // from it rather than parsed here.
                        dataShared.setStudentList(jsonArray);

                        list = dataShared.getStudentList();
                        // A new list and adapter replace the empty ones. The RecyclerView is given
                        // an adapter only at this point, so nothing is listed before a successful
                        // response.
                        adapter = new ChatUserListAdapter(AddChatUserActivity.this, list, 1);
                        rvChatList.setAdapter(adapter);

                    } else {
                        String errorBody = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorBody);

                        // A server message, when present, follows the failed title; otherwise the
                        // generic retry message is shown.
                        if (jsonObject.has("message")) {
                            showErrorToast(getString(R.string.failed), jsonObject.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    // A null body, a missing data key or an error body that is not JSON all end
                    // here with the generic message.
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures give only a short fixed toast, with no detail
                // from the throwable.
                progressdialog.dismiss();
                Toast.makeText(AddChatUserActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dismisses the dialog only if it is still up, because the callbacks have usually dismissed it
     * already. With title T and message M the toast reads "T, M" and uses the long duration.
     */
    private void showErrorToast(String title, String msg) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }

        Toast.makeText(AddChatUserActivity.this,title+", "+msg, Toast.LENGTH_LONG).show();


    }
}
