/*
 * Lists a replay's images for the signed-in user and lets them download all of them with one tap.
 * onCreate reads the role and ids from the launching intent, prepares the dialog, API client and
 * shared stores, and wires the toolbar. It then calls getReplayImageList once. That callback fills
 * imageLists and the RecyclerView adapter, and the download button walks the same imageLists. The
 * role held in user decides both which ids are read and which endpoint is called. While the
 * activity is started, FLAG_SECURE keeps its window out of screenshots and non-secure displays.
 */
package com.gallanix;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.adapter.ReplayImageListAdapter;
import com.gallanix.api.DataAPI;
import com.gallanix.api.request.RequestGetReplayImageList;
import com.gallanix.api.response.ResponseReplayImageList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplayImageActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AppCompatImageView ivBack, ivDownload;
    private RecyclerView rvReplayImageView;
    private TextView tvNoDataFound;
    private String user;
    private String material_id, institute_id, replay_id;
    private ProgressDialog progressdialog;
    private DataAPI dataAPI;
    private UserShared userShared;
    private DataShared dataShared;
    /**
     * Starts empty and is replaced only by a successful, non-empty reply, so the download button
     * sees nothing until then.
     */
    private ArrayList<ResponseReplayImageList.ReplayImageList> imageLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_image);
        // Without a "user" extra, all three ids stay null. A role of "student", in any letter
        // case, reads only the material and institute ids, so replay_id stays null and is passed
        // to the request as null.
        if (getIntent().hasExtra("user")) {
            user = getIntent().getStringExtra("user");
            if (user.equalsIgnoreCase("student")) {
                material_id = getIntent().getStringExtra("material_id");
                institute_id = getIntent().getStringExtra("institute_id");
            } else {
                material_id = getIntent().getStringExtra("material_id");
                institute_id = getIntent().getStringExtra("institute_id");
                replay_id = getIntent().getStringExtra("replay_id");
            }
        }

        progressdialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it while the request runs; only the response or
        // failure callbacks dismiss it.
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Please Wait....");

        dataAPI = ServiceGenerator.createService(DataAPI.class);
        userShared = new UserShared(this);
        dataShared = new DataShared(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ivBack = toolbar.findViewById(R.id.iv_back);
        ivDownload = toolbar.findViewById(R.id.iv_download);

        ivBack.setOnClickListener(v -> onBackPressed());

        ivDownload.setOnClickListener(view -> {
            // Issues one DownloadReport call per image, using its file URL. Before the list
            // arrives, or when the reply was empty, imageLists is still the initial empty list and
            // the tap does nothing.
            for (int i = 0; i < imageLists.size(); i++) {
                Utils.DownloadReport(ReplayImageActivity.this, imageLists.get(i).getFile_url());
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rvReplayImageView = findViewById(R.id.rv_replay_image);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);

        // Runs once per creation; nothing else in this screen reloads the list.
        getReplayImageList(institute_id, material_id, replay_id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on each start; it blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Shows the blocking dialog, fetches the replay images for the given ids and fills the list;
     * it is dismissed on any reply or failure.
     */
    public void getReplayImageList(String instituteId, String materialId, String replayId) {
        if (progressdialog != null) {
            if (!progressdialog.isShowing()) {
                progressdialog.show();
            }
        }
        Call<ResponseReplayImageList> call;
        // The uid is sent in its string form, and the empty string and "0" are fixed values that
        // this screen never varies.
        RequestGetReplayImageList request =
                new RequestGetReplayImageList(String.valueOf(userShared.getUid()),
                        materialId, replayId,
                        "", "0", instituteId,
                        "Android");
        // Same request body, different endpoint: students use the student replay-image endpoint
        // and any other role uses the general one.
        if (user.equalsIgnoreCase("student")) {
            call = dataAPI.getStudetnReplayImageList(request);
        } else {
            call = dataAPI.getReplayImageList(request);
        }
        call.enqueue(new Callback<ResponseReplayImageList>() {
            @Override
            public void onResponse(Call<ResponseReplayImageList> call,
                                   Response<ResponseReplayImageList> response) {
                try {
                    // Only HTTP 200 counts as success. Any other code, including other 2xx codes,
                    // goes to the error branch.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // A 200 with an empty data list hides the RecyclerView and shows the
                        // no-data text instead of setting an adapter.
                        if (response.body().getData().size() > 0) {
                            imageLists = response.body().getData();
                            rvReplayImageView.setAdapter(new ReplayImageListAdapter(ReplayImageActivity.this,
                                    response.body().getData()));
                        } else {
                            rvReplayImageView.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        // The error body is expected to be JSON. A body that does not parse throws
                        // and lands in the catch below, which shows the generic message.
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        if (object.has("message")) {
                            showErrorToast(getString(R.string.failed), object.getString("message"));
                        } else {
                            showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                } catch (Exception ex) {
                    showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseReplayImageList> call, Throwable t) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                // Transport failures, such as no connection or a reply that cannot be converted,
                // show only this short fixed toast.
                Toast.makeText(ReplayImageActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showErrorToast(String title,String message){
        // Joins title and message with a comma, so "A" and "B" show as "A, B".
        Toast.makeText(this, title+", "+message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
