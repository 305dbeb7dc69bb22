/*
 * Shows the live lecture schedule a page at a time. onResume resets the page counter and the list
 * that the adapter shares, then getLiveLectureList requests the current page. Each page with rows
 * is appended and advances the counter. The adapter's load-more callback then asks for the next
 * page. An empty page, an error answer or a network failure turns further loading off on the
 * adapter. Only one request is kept, in lectureCall; starting a new one cancels the old, and the
 * cancelled call's failure is ignored.
 */
package com.gallanix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.LiveLectureAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetLiveLectureList;
import com.gallanix.api.response.ResponseLiveLectureList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.OnLoadMoreListener;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The institute's live lecture schedule (liveLecture/getSchedule), a page at a time; the button
 * opens AddLiveLectureActivity. The list is loaded again from page 1 on every resume.
 */
public class LiveLectureActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list, so rows change by adding to or clearing it and then
     * notifying the adapter.
     */
    private final List<ResponseLiveLectureList.LiveLectureList> lectureList = new ArrayList<>();
    private LiveLectureAdapter adapter;
    private DataAPI dataAPI;
    private UserShared userShared;
    /**
     * Kept so the next request can cancel it; that cancel is why onFailure returns early on
     * isCanceled.
     */
    private Call<ResponseLiveLectureList> lectureCall;
    /**
     * One-based number of the page to ask for next. It is advanced only after a page with rows
     * arrives, so it equals the pages received plus one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_lecture);
        setTitle(R.string.title_live_lecture);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);

        RecyclerView rvLiveLecture = findViewById(R.id.rvLiveLecture);
        adapter = new LiveLectureAdapter(this, lectureList);
        // Called by the adapter when it wants more rows; it fetches whatever page the counter
        // holds at that moment.
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getLiveLectureList();
            }
        });
        rvLiveLecture.setAdapter(adapter);
        findViewById(R.id.btn_add_live_lecture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveLectureActivity.this, AddLiveLectureActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After three loaded pages the counter is 4, and this puts it back to 1. Turning more-data
        // back on matters: an earlier empty page would otherwise leave loading off for good.
        page = 1;
        lectureList.clear();
        adapter.setMoreDataAvailable(true);
        adapter.notifyDataChanged();
        getLiveLectureList();
    }

    /** Asks for the current page, cancelling one in flight; an empty page ends the loading. */
    private void getLiveLectureList() {
        // Stops an older request (for example a load-more still running when the screen resumes)
        // from appending its page next to the new one's.
        if (lectureCall != null) {
            lectureCall.cancel();
        }
        // The page number is sent as text, and the second argument is sent as an empty string.
        RequestGetLiveLectureList request = new RequestGetLiveLectureList(String.valueOf(userShared.getUid()), "",
                String.valueOf(page), userShared.getUserData().getUserdata().getInstituteId(), "android");
        lectureCall = dataAPI.getLiveLectureList(request);
        lectureCall.enqueue(new Callback<ResponseLiveLectureList>() {
            @Override
            public void onResponse(Call<ResponseLiveLectureList> call, Response<ResponseLiveLectureList> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    List<ResponseLiveLectureList.LiveLectureList> data = response.body().getData();
                    // Example: page 2 returns 10 rows, so they are added and the counter becomes
                    // 3. Page 3 returns none, so loading stops, and the toast shows only when
                    // nothing was loaded at all.
                    if (data != null && data.size() > 0) {
                        lectureList.addAll(data);
                        page++;
                    } else {
                        adapter.setMoreDataAvailable(false);
                        if (lectureList.isEmpty()) {
                            MessageUtils.showToast(LiveLectureActivity.this, getString(R.string.msg_no_live_lecture));
                        }
                    }
                    adapter.notifyDataChanged();
                } else {
                    // Loading is turned off so the adapter does not keep asking. The toast uses
                    // the error body's "message", or the general text when the body cannot be read
                    // as that JSON.
                    adapter.setMoreDataAvailable(false);
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        MessageUtils.showToast(LiveLectureActivity.this, getString(R.string.failed) + ", " + jObjError.getString("message"));
                    } catch (Exception e) {
                        MessageUtils.showToast(LiveLectureActivity.this, getString(R.string.something_went_wrong_please_try_again));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLiveLectureList> call, Throwable t) {
                // A call cancelled by getLiveLectureList arrives here. Returning keeps more-data
                // on and shows no error for a request that was replaced.
                if (call.isCanceled()) {
                    return;
                }
                adapter.setMoreDataAvailable(false);
                MessageUtils.showToast(LiveLectureActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }
}
