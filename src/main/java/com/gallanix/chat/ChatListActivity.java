/*
 * Shows the signed-in user's chat threads in a vertical list, fetched once when the screen is
 * created and filtered as the user types in the search box. onCreate wires the views and sets the
 * add-chat button's visibility from the stored user type, then lets an optional IS_STUDENT extra
 * override it. It then calls getChatList, which posts the user's uid and institute id. getChatList
 * stores the returned "data" array through DataShared, reads it back as ChatThread objects and
 * installs a new ChatListAdapter. The search watcher filters through that adapter, so it does
 * nothing until the first load succeeds.
 */
package com.gallanix.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.adapter.ChatListAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestChatThread;
import com.gallanix.model.ChatThread;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatListActivity extends AppCompatActivity {

    /**
     * Modal, non-cancelable dialog shown while the thread list loads; both the response and
     * failure callbacks dismiss it.
     */
    private ProgressDialog progressdialog;
    private RecyclerView rvChatList;
    private FloatingActionButton fabAddChatUser;
    private EditText edSearch;

    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;
    /**
     * Replaced, not appended to, on each successful load with the list read back from DataShared.
     */
    private List<ChatThread> list = new ArrayList<>();
    /**
     * Null until the first successful response; the search watcher checks for this before
     * filtering.
     */
    private ChatListAdapter adapter;
    private ImageView ivBack,ivFAQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);


        progressdialog = new ProgressDialog(this);
        progressdialog.setTitle("Please wait..");
        progressdialog.setCancelable(false);
        fabAddChatUser = (FloatingActionButton)findViewById(R.id.fbAddChatUser);
        rvChatList = (RecyclerView)findViewById(R.id.rvChatList);
        rvChatList.setLayoutManager(new LinearLayoutManager(ChatListActivity.this,LinearLayoutManager.VERTICAL,false));
        // Fixed size lets RecyclerView skip re-measuring itself when its items change.
        rvChatList.setHasFixedSize(true);

        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(ChatListActivity.this);
        dataShared = new DataShared(ChatListActivity.this);
        edSearch = (EditText)findViewById(R.id.edit_search_studentname);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivFAQ = (ImageView)findViewById(R.id.faq);

        // Only institute accounts get the add-chat button at this point; the IS_STUDENT extra
        // handled below can override this either way.
        if (userShared.getUserData().getUserType().equals("institute"))
        {
            fabAddChatUser.setVisibility(View.VISIBLE);
        }else {
            fabAddChatUser.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatListActivity.this,FAQActivity.class);
                startActivity(intent);
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing before the list has loaded is ignored; after that, each edit reruns the
                // adapter's filter with the whole current text, not just the change.
                if (adapter != null)
                {
                    adapter.getFilter().filter(editable.toString());
                }
            }
        });
        // The fetch is asynchronous, so onCreate carries on with the visibility and listener setup
        // while the request is in flight.
        getChatList();

        // When the extra is present it wins over the user-type check. A value of 1 hides both the
        // add button and the search box. Any other value, including the default 0, shows both,
        // even for non-institute users.
        if (this.getIntent().hasExtra("IS_STUDENT"))
        {
            int isStudent = this.getIntent().getIntExtra("IS_STUDENT",0);
            if (isStudent == 1)
            {
                fabAddChatUser.setVisibility(View.GONE);
                edSearch.setVisibility(View.GONE);

            }else {
                fabAddChatUser.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.VISIBLE);
            }

        }

        fabAddChatUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatListActivity.this,AddChatUserActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getChatList() {
        progressdialog.show();
        // Besides uid and institute id, the request carries the literal platform tag "android".
        RequestChatThread requestChatThread = new RequestChatThread(userShared.getUid(),
                userShared.getUserData().getUserdata().getInstituteId(),"android");
        Call<JsonObject> call = dataAPI.getChatThreadList(requestChatThread);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                try {
                    // Only status 200 counts as success; any other status goes to the error
                    // branch.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                            JsonObject object = response.body();
                            JsonArray jsonElements = object.get("data").getAsJsonArray();
                            // The array is saved through DataShared first and the list is rebuilt
                            // from that store, so the rows shown come from the stored copy rather
                            // than straight from the JSON.
                            dataShared.setChatThread(jsonElements);
                            list = dataShared.getChatThread();
                            adapter = new ChatListAdapter(ChatListActivity.this, list,1);
                            rvChatList.setAdapter(adapter);

                    }else {
                        // Error bodies are parsed as a JSON object: a "message" field is shown
                        // under the failed title, and without one a generic retry text is shown.
                        String stringResponse = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        if (jsonObject.has("message")) {
                            showErrorToast(getString(R.string.failed),jsonObject.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception e) {
                    // A null body, a missing or non-array "data" field, or an error body that is
                    // not JSON all end here with the generic message.
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                // Runs when no HTTP response was obtained at all, for example on a network error,
                // and shows a short plain toast.
                Toast.makeText(ChatListActivity.this,"Fail",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins title and message as "title, message" in a long toast. The isShowing guard lets it be
     * called whether or not the dialog is still up; from onResponse it has already been dismissed.
     */
    private void showErrorToast(String title, String message) {
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(ChatListActivity.this, title + ", " + message,Toast.LENGTH_LONG).show();
    }
}
