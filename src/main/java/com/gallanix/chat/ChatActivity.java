/*
 * Shows one chat thread and carries out every change to it through the server, with each request
 * behind one shared non-cancellable progress dialog. The messages live in a single list that the
 * adapter reads. showThread refills that list from a full thread answer (on load and after a
 * delete) and builds a fresh adapter, while a send only appends the new message once threadData is
 * known. threadId and threadData link the steps: "0" sends the first message through
 * addChatThread, and a null threadData makes sendMessage reload the whole thread, which fills
 * threadData in. Error answers go through showErrorResponse, and any exception while handling an
 * answer ends in the generic toast.
 */
package com.gallanix.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.ChatMessageAdapter;
import com.gallanix.adapter.ChatReadTimeAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestAddChatMessageThread;
import com.gallanix.api.request.RequestChatMessageThread;
import com.gallanix.api.request.RequestDeleteChatThread;
import com.gallanix.api.request.RequestGetChatThread;
import com.gallanix.api.response.ResponseAddChatThread;
import com.gallanix.api.response.ResponseChatMessage;
import com.gallanix.api.response.ResponseChatThread;
import com.gallanix.api.response.ResponseChatThreadReadTime;
import com.gallanix.model.ChatMessage;
import com.gallanix.model.Student;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.DateTimeUtils;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.OnClickListener;
import com.gallanix.util.OnDeleteChatListener;
import com.gallanix.util.OnLongClickListener;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Validate;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One conversation: its messages, sending one, deleting the messages ticked after a long press,
 * who read a message (tap it) and the other side's profile (tap the name). ThreadId "0" comes with
 * a Student: the first message sent makes the one-to-one thread on the server (inbox/addThread with
 * that student as the only member and no thread name), and the thread id it answers is used from
 * then on.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * One dialog serves every request. Each callback dismisses it, and because it cannot be
     * cancelled the screen waits until an answer or a failure.
     */
    private ProgressDialog progressdialog;
    private RecyclerView rvChatMessage;
    private EditText edMessage;
    private ImageView ivBack, ivSend, ivDelete;
    private LinearLayout linThreadName;
    private AppCompatTextView tvThreadName, tvLastSeen;

    private DataAPI dataAPI;
    private UserShared userShared;
    /**
     * The list the adapter reads. showThread clears and refills this same object rather than
     * replacing it, and sendMessage appends to it.
     */
    private ArrayList<ChatMessage> list = new ArrayList<>();
    private ChatMessageAdapter adapter;
    /**
     * Ids of the ticked messages. deleteChat joins them with commas and clears them only after a
     * delete succeeds.
     */
    private List<String> deleteIds = new ArrayList<>();
    /**
     * Read from the ThreadId extra, which must be present because onCreate compares it with "0".
     * After addChatThread it holds the server's new thread id.
     */
    private String threadId;
    /**
     * Set only when the Student extra is present. addChatThread reads this student's user id, and
     * openProfile prefers it over threadData.
     */
    private Student mStudent;
    /**
     * Null until a thread answer arrives. sendMessage takes null to mean the thread has not been
     * loaded yet.
     */
    private ResponseChatThread.Thread_Data threadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        progressdialog = new ProgressDialog(this);
        progressdialog.setTitle("Please wait..");
        // Back presses cannot close the dialog while a request is running.
        progressdialog.setCancelable(false);

        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);

        threadId = getIntent().getStringExtra("ThreadId");
        if (getIntent().hasExtra("Student"))
            mStudent = (Student) getIntent().getSerializableExtra("Student");

        ivBack = findViewById(R.id.ivBack);
        linThreadName = findViewById(R.id.linThreadName);
        tvThreadName = findViewById(R.id.tvThreadName);
        tvLastSeen = findViewById(R.id.tvLastSeen);
        ivDelete = findViewById(R.id.ivDelete);
        rvChatMessage = findViewById(R.id.rvChatMessage);
        edMessage = findViewById(R.id.edMessage);
        ivSend = findViewById(R.id.ivSend);

        // The header name comes from the ThreadName extra, otherwise from the picked student. A
        // later thread load overwrites it with the server's name.
        if (getIntent().hasExtra("ThreadName"))
            tvThreadName.setText(getIntent().getStringExtra("ThreadName"));
        else if (mStudent != null)
            tvThreadName.setText(mStudent.getStudentName());
        // A missing LastSeen extra hides the last-seen line.
        showLastSeen(getIntent().getStringExtra("LastSeen"));
        setAdapter();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        linThreadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile();
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a blank or spaces-only entry sends nothing.
                String message = edMessage.getText().toString().trim();
                if (Validate.isNull(message)) {
                    return;
                }
                // ThreadId "0" means no thread exists yet, so the first send creates one. After
                // that threadId holds the real id and later taps take the else branch.
                if (threadId.equals("0")) {
                    addChatThread(message);
                } else {
                    sendMessage(message);
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with nothing ticked only shows a prompt and sends no request.
                if (deleteIds.isEmpty()) {
                    MessageUtils.showAlert(ChatActivity.this, R.string.msg_select_messages);
                } else {
                    deleteChat();
                }
            }
        });

        // A new chat has nothing on the server yet, so only an existing thread is fetched here.
        if (!threadId.equals("0")) {
            getChatThread();
        }
    }

    /**
     * A new adapter over the list, so that each load of the thread starts out of delete mode.
     */
    private void setAdapter() {
        // The adapter is built over the shared list with the user's id. The three listeners below
        // connect its long press, ticks and taps to this screen.
        adapter = new ChatMessageAdapter(this, list, userShared.getUid());
        adapter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public void onLongClick() {
                // A long press only reveals the delete icon. deleteChat hides it again after a
                // successful delete.
                ivDelete.setVisibility(View.VISIBLE);
            }
        });
        // The adapter reports a tick and an untick alike, so each call toggles the id.
        adapter.setOnDeleteChatListener(new OnDeleteChatListener() {
            @Override
            public void onDeleteChat(String msgId) {
                if (!deleteIds.remove(msgId)) {
                    deleteIds.add(msgId);
                }
            }
        });
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(String msgId, String msgText) {
                // A tap on a message asks who has read it. The message text is not used.
                getReadTime(msgId);
            }
        });
        rvChatMessage.setAdapter(adapter);
    }

    private void showLastSeen(String lastSeen) {
        if (Validate.isNotNull(lastSeen)) {
            // The server's "yyyy-MM-dd HH:mm:ss" time is shown as "dd/MM/yyyy HH:mm", without
            // seconds, after a "Last Seen - " prefix.
            tvLastSeen.setText("Last Seen - " + DateTimeUtils.changeDateTimeFormat(lastSeen, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
            tvLastSeen.setVisibility(View.VISIBLE);
        } else {
            tvLastSeen.setVisibility(View.GONE);
        }
    }

    /**
     * The student picked for a new chat, else the thread's details once they have loaded.
     */
    private void openProfile() {
        Intent intent = new Intent(ChatActivity.this, StudentProfileActivity.class);
        if (mStudent != null) {
            intent.putExtra("Student", mStudent);
        } else if (threadData != null) {
            intent.putExtra("profile", threadData);
        } else {
            return;
        }
        startActivity(intent);
    }

    private void showThread(ResponseChatThread body) {
        // Replaces the contents with the server's full set. threadData is replaced even when the
        // answer has none, and in that case the header keeps its previous name and last-seen text.
        list.clear();
        list.addAll(body.getData());
        threadData = body.getThread_data();
        if (threadData != null) {
            tvThreadName.setText(threadData.getThread_name());
            showLastSeen(threadData.getInbox_last_seen());
        }
        // The rebuilt adapter leaves delete mode. The view then jumps to the newest message, the
        // last in the list; an empty list skips the scroll because position -1 does not exist.
        setAdapter();
        if (!list.isEmpty()) {
            rvChatMessage.scrollToPosition(list.size() - 1);
        }
    }

    private void getChatThread() {
        progressdialog.show();
        // Uses the same request type as getReadTime, with "0" in the place where getReadTime
        // passes a message id.
        RequestGetChatThread request = new RequestGetChatThread(userShared.getUid(), threadId, "0", "android",
                userShared.getUserData().getUserdata().getInstituteId());
        Call<ResponseChatThread> call = dataAPI.getChatThread(request);
        call.enqueue(new Callback<ResponseChatThread>() {
            @Override
            public void onResponse(Call<ResponseChatThread> call, Response<ResponseChatThread> response) {
                progressdialog.dismiss();
                // The try covers both branches. showErrorResponse throws when the error body is
                // not JSON, and that or any other exception while handling the answer ends in the
                // generic toast.
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        showThread(response.body());
                    } else {
                        showErrorResponse(response);
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseChatThread> call, Throwable t) {
                progressdialog.dismiss();
                // A network failure gets only a short "Fail" toast, unlike error answers, which
                // show the server's message.
                Toast.makeText(ChatActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Makes (or finds) the one-to-one thread with mStudent, then sends the message to it.
     */
    private void addChatThread(final String message) {
        progressdialog.show();
        // Sends the user's id as a string and the student's user id. The empty string fills the
        // thread-name slot.
        RequestAddChatMessageThread request = new RequestAddChatMessageThread(String.valueOf(userShared.getUid()),
                mStudent.getUserId(), "", "android", userShared.getUserData().getUserdata().getInstituteId());
        Call<ResponseAddChatThread> call = dataAPI.AddChatThread(request);
        call.enqueue(new Callback<ResponseAddChatThread>() {
            @Override
            public void onResponse(Call<ResponseAddChatThread> call, Response<ResponseAddChatThread> response) {
                // Closed here; sendMessage shows the dialog again for its own request.
                progressdialog.dismiss();
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Stored before sending, so this message and later ones go to the new
                        // thread and another tap on send skips creating a thread.
                        threadId = String.valueOf(response.body().getData().getThread_id());
                        sendMessage(message);
                    } else {
                        showErrorResponse(response);
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseAddChatThread> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(ChatActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds the sent message to the list; before the thread's details have loaded (a new thread),
     * the whole thread is loaded instead.
     */
    private void sendMessage(String message) {
        progressdialog.show();
        RequestChatMessageThread request = new RequestChatMessageThread(userShared.getUid(), threadId, message,
                "android", userShared.getUserData().getUserdata().getInstituteId());
        Call<ResponseChatMessage> call = dataAPI.setChatThread(request);
        call.enqueue(new Callback<ResponseChatMessage>() {
            @Override
            public void onResponse(Call<ResponseChatMessage> call, Response<ResponseChatMessage> response) {
                progressdialog.dismiss();
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The input is cleared only after the server accepts the message, so a
                        // failed send keeps the text for another try.
                        edMessage.setText("");
                        if (threadData == null) {
                            // That load sets threadData, so every later send takes the append
                            // branch and adds just the one message returned.
                            getChatThread();
                        } else {
                            list.add(response.body().getData());
                            adapter.notifyDataChanged();
                            // Scrolls to the message just appended, which is now last in the list.
                            rvChatMessage.scrollToPosition(list.size() - 1);
                        }
                    } else {
                        showErrorResponse(response);
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseChatMessage> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(ChatActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the ticked messages; the answer holds the thread's remaining messages.
     */
    private void deleteChat() {
        progressdialog.show();
        // Ids go as one comma-joined string in the order they were ticked. For example, ticks on
        // 12 and then 15 send "12,15".
        RequestDeleteChatThread request = new RequestDeleteChatThread(threadId, userShared.getUid(),
                TextUtils.join(",", deleteIds), "android");
        Call<ResponseChatThread> call = dataAPI.deleteChatThread(request);
        call.enqueue(new Callback<ResponseChatThread>() {
            @Override
            public void onResponse(Call<ResponseChatThread> call, Response<ResponseChatThread> response) {
                progressdialog.dismiss();
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The ticks are cleared and the icon hidden before showThread rebuilds the
                        // adapter, so the list and the tick state start clean together.
                        deleteIds.clear();
                        ivDelete.setVisibility(View.GONE);
                        showThread(response.body());
                    } else {
                        showErrorResponse(response);
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseChatThread> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(ChatActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the thread's other members with the time each read the message.
     */
    private void getReadTime(String msgId) {
        progressdialog.show();
        RequestGetChatThread request = new RequestGetChatThread(userShared.getUid(), threadId, msgId, "android",
                userShared.getUserData().getUserdata().getInstituteId());
        Call<ResponseChatThreadReadTime> call = dataAPI.getChatThreadReadTime(request);
        call.enqueue(new Callback<ResponseChatThreadReadTime>() {
            @Override
            public void onResponse(Call<ResponseChatThreadReadTime> call, Response<ResponseChatThreadReadTime> response) {
                progressdialog.dismiss();
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // The reader list is built in code and set as the dialog's view. It needs
                        // a layout manager of its own to draw its rows.
                        RecyclerView rvReadTime = new RecyclerView(ChatActivity.this);
                        rvReadTime.setLayoutManager(new LinearLayoutManager(ChatActivity.this));
                        rvReadTime.setAdapter(new ChatReadTimeAdapter(ChatActivity.this, response.body().getData(), 0));
                        new AlertDialog.Builder(ChatActivity.this)
                                .setTitle(R.string.title_read_by)
                                .setView(rvReadTime)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    } else {
                        showErrorResponse(response);
                    }
                } catch (Exception e) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseChatThreadReadTime> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(ChatActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The server's "message" from the error body, or the generic text.
     */
    private void showErrorResponse(Response<?> response) throws Exception {
        // An error body that is missing or is not JSON throws from here to the caller's catch,
        // which shows the generic toast.
        JSONObject jsonObject = new JSONObject(response.errorBody().string());
        if (jsonObject.has("message")) {
            showErrorToast(getString(R.string.failed), jsonObject.getString("message"));
        } else {
            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
        }
    }

    private void showErrorToast(String title, String msg) {
        // Dismisses the progress dialog if it is still up, so the error is not shown behind the
        // blocking dialog.
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        Toast.makeText(ChatActivity.this, title + ", " + msg, Toast.LENGTH_LONG).show();
    }
}
