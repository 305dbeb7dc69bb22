/*
 * Loads the notification history page by page into one list. onCreate points the adapter's
 * load-more callback at getNotification and asks for the first page itself. Each answer appends
 * its rows to notificationList, which the adapter also holds, and moves page on by one. An empty
 * page, an error status, a bad body or a network failure each switch off further loading, so
 * paging stops on this screen once any of them happens.
 */
package com.gallanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.NotificationAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.model.NotificationModel;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What was sent by SMS, e-mail, audio call and push, a page at a time (NotificationAdapter asks for
 * the next page at the last row): all of the institute's for institute and faculty users, their own
 * for a student.
 */
public class NotificationActivity extends AppCompatActivity {

    private NotificationAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows added here are the rows it shows; it
     * is only appended to, never cleared.
     */
    private List<NotificationModel> notificationList = new ArrayList<>();
    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;
    /**
     * Number of the next page to request. It starts at 1 and moves on only after a page with rows,
     * so a failed request does not skip a page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        dataShared = new DataShared(this);

        RecyclerView rvNotification = findViewById(R.id.rvNotification);
        adapter = new NotificationAdapter(this, notificationList);
        // Each time the adapter signals the end of the list, the next page is fetched with the
        // current value of page.
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNotification();
            }
        });
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        rvNotification.setAdapter(adapter);
        getNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    /**
     * Asks for the next page; an empty page ends the loading.
     */
    private void getNotification() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Users whose type is exactly "student" get their own notifications from
        // getStudentNotification, and every other type goes to getNotification; both receive the
        // same body of institute_id, user_id and page.
        Call<JsonObject> call = userShared.getUserData().getUserType().equals("student")
                ? dataAPI.getStudentNotification(jsonObject) : dataAPI.getNotification(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The answer is dropped if the screen is already closing, so no rows are added and
                // no toasts shown for a finishing activity.
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // A missing body, or a "data" that is missing or not an array, throws here
                        // and ends in the catch below, which stops paging.
                        JsonArray data = response.body().get("data").getAsJsonArray();
                        if (data.size() > 0) {
                            // The raw array is stored through DataShared and read back as
                            // NotificationModel rows before they are appended.
                            dataShared.setNotificationList(data);
                            notificationList.addAll(dataShared.getNotificationList());
                            // Example: pages 1 and 2 come back with rows, so page becomes 3; page
                            // 3 comes back empty and loading stops.
                            page++;
                        } else {
                            adapter.setMoreDataAvailable(false);
                            // The no-notification toast appears only when the very first page was
                            // empty; an empty later page ends paging silently.
                            if (notificationList.isEmpty()) {
                                MessageUtils.showToast(NotificationActivity.this, getString(R.string.msg_no_notification));
                            }
                        }
                        adapter.notifyDataChanged();
                    } else {
                        adapter.setMoreDataAvailable(false);
                        // The error body must be JSON with a "message" key; otherwise the
                        // JSONException is caught below and the generic message is shown instead.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(NotificationActivity.this, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    }
                } catch (Exception e) {
                    adapter.setMoreDataAvailable(false);
                    MessageUtils.showToast(NotificationActivity.this, getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure also stops paging, leaving the rows already loaded on screen.
                adapter.setMoreDataAvailable(false);
                MessageUtils.showToast(NotificationActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
}
