/*
 * Shows the replies to one material in a list that grows a page at a time. onCreate reads the
 * material and institute ids from the intent and gives them to the adapter. It then points the
 * adapter's load-more callback at getReplyList and asks for the first page. Each page with rows is
 * appended to replyList, which the adapter also holds, and advances page. An empty or missing
 * page, an error status or a failure stops further paging.
 */
package com.gallanix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.ViewReplayAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetReplayList;
import com.gallanix.api.response.ResponseReplayList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The students' replies to one material ("material_id", "institute_id" extras), a page at a time
 * from page 0: ViewReplayAdapter asks for the next page at the last row.
 */
public class ViewReplayActivity extends AppCompatActivity {

    private RecyclerView rvViewReplay;
    private TextView tvNoDataFound;
    private ViewReplayAdapter viewReplayAdapter;
    /**
     * Shared with the adapter, so appending here is what adds rows; it is never cleared.
     */
    private ArrayList<ResponseReplayList.ReplayList> replyList = new ArrayList<>();
    private String material_id, institute_id;
    /**
     * Next page to request, counted from 0 and advanced only after a page that has rows.
     */
    private int page = 0;
    private DataAPI dataAPI;
    private UserShared userShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_replay);
        material_id = getIntent().getStringExtra("material_id");
        institute_id = getIntent().getStringExtra("institute_id");
        // The title is the material_name extra when present, otherwise the default view-replay
        // title.
        setTitle(getIntent().hasExtra("material_name") ? getIntent().getStringExtra("material_name") : getString(R.string.material_title_view_replay));
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);

        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        rvViewReplay = findViewById(R.id.rv_view_replay);
        viewReplayAdapter = new ViewReplayAdapter(this, replyList, material_id, institute_id);
        viewReplayAdapter.setLoadMoreListener(this::getReplyList);
        rvViewReplay.setAdapter(viewReplayAdapter);
        getReplyList();
    }

    private void getReplyList() {
        // The user id and page are sent as strings, and the platform is sent as "Android";
        // material and institute ids go through as read from the intent.
        RequestGetReplayList request = new RequestGetReplayList(String.valueOf(userShared.getUid()), material_id, "",
                String.valueOf(page), institute_id, "Android");
        dataAPI.getViewReplayList(request).enqueue(new Callback<ResponseReplayList>() {
            @Override
            public void onResponse(Call<ResponseReplayList> call, Response<ResponseReplayList> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // A null data list counts the same as an empty one, and both end paging.
                    // Example: pages 0 and 1 return rows, so page becomes 2; page 2 returns none
                    // and the adapter stops asking.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        replyList.addAll(response.body().getData());
                        page++;
                    } else {
                        viewReplayAdapter.setMoreDataAvailable(false);
                    }
                    viewReplayAdapter.notifyDataChanged();
                    // The empty-state text is shown only when no page has produced a row; it stays
                    // hidden after a later empty page.
                    tvNoDataFound.setVisibility(replyList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    viewReplayAdapter.setMoreDataAvailable(false);
                    try {
                        // An error body that is not JSON, or has no "message", falls to the catch
                        // and shows the generic message.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        showErrorToast(getString(R.string.failed), jObjError.getString("message"));
                    } catch (Exception e) {
                        showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseReplayList> call, Throwable t) {
                // A network failure also stops paging; rows already loaded stay on screen.
                viewReplayAdapter.setMoreDataAvailable(false);
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    private void showErrorToast(String title, String message) {
        Toast.makeText(this, title + ", " + message, Toast.LENGTH_LONG).show();
    }
}
