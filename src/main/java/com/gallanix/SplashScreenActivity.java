/*
 * Shows a full-screen splash for splashInterval milliseconds, then routes on: to
 * InformationActivity when Utils.isOnline reports a connection, otherwise through
 * LoginActivity.openHome. Meanwhile it asks Firebase for the instance ID token and only logs it.
 * The pending route lives in handler; onStop drops it and onRestart posts it again, so the wait
 * restarts from zero whenever the splash returns. getStandard, getStream, getBoard and getMedium
 * form a chain. Each posts the stored institute id and user id, saves the reply's data array in
 * DataShared and calls the next. The last one opens MainActivity in a fresh task, and any error
 * shows a toast and stops the chain.
 */
package com.gallanix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.model.Userdata;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Utils;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Delay before routing, in milliseconds; 2000 is two seconds.
     */
    private static int splashInterval = 2000;
    private UserShared userShared;

    private DataShared dataShared;
    private DataAPI dataAPI;
    private static final String TAG = "SplashScreenActivity";
    private static final int REQ_CODE_VERSION_UPDATE = 205;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /** Routes on from the splash once splashInterval has passed. */
    private final Handler handler = new Handler();
    /**
     * Built once in onCreate and reused, so removeCallbacks in onStop finds the same instance that
     * was posted.
     */
    private Runnable route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_screen);
        userShared = new UserShared(SplashScreenActivity.this);

        dataShared = new DataShared(SplashScreenActivity.this);

        dataAPI = ServiceGenerator.createService(DataAPI.class);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure the warning is logged and the splash carries on; routing
                        // neither waits for nor depends on this task.
                        if (!task.isSuccessful()) {
                            Log.w("Login", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // The token is logged under the tag LOGIN and is not kept anywhere in this
                        // class.
                        Log.d("LOGIN", token);
                    }
                });

        route = new Runnable() {
            public void run() {
                // Connectivity is checked when the delay expires, not at creation, so the decision
                // reflects the state after the splash interval.
                if (Utils.isOnline(SplashScreenActivity.this)) {
                    Intent intent = new Intent(SplashScreenActivity.this, InformationActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                    // FLAG_ACTIVITY_NEW_TASK; the two clear any screens the task already holds.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // Unlike the online branch, this branch does not call finish here.
                    LoginActivity.openHome(SplashScreenActivity.this);
                }
            }
        };
        // Example: leaving the splash at 1500 ms runs onStop, which removes this post. On return,
        // onRestart posts it again and a full 2000 ms starts over.
        handler.postDelayed(route, splashInterval);
    }

    public void getStandard() {
        // The institute id from the saved user data and the uid from UserShared make the same
        // request body that all four chained calls send.
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = dataAPI.getStandard(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only 200 advances the chain. The standards are stored before getStream is
                    // called, so a later failure leaves them saved.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // If the body has no "data" key, get returns null and this line throws.
                        // The catch then shows the generic toast and the chain stops here.
                        JsonArray standarLIst = response.body().get("data").getAsJsonArray();
                        dataShared.setStandardList(standarLIst);
                        getStream();
                    } else {
                        // Non-200 replies carry a JSON error body. Its "message" field, when
                        // present, becomes the toast text under the failed title.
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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure also ends the chain with the generic toast, and nothing
                // retries it.
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    public void getStream() {
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = dataAPI.getStream(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JsonArray streamlist = response.body().get("data").getAsJsonArray();
                        // Second step: the stream list is saved before moving on to boards.
                        dataShared.setStreamList(streamlist);
                        getBoard();
                    } else {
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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    public void getBoard() {
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = dataAPI.getBoard(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JsonArray boardlist = response.body().get("data").getAsJsonArray();
                        // Third step: boards are saved, then mediums are fetched.
                        dataShared.setBoardList(boardlist);
                        getMedium();
                    } else {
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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }


    public void getMedium() {
        Userdata userdata = userShared.getUserData().getUserdata();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institute_id", userdata.getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<JsonObject> call = dataAPI.getMedium(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JsonArray mediumlst = response.body().get("data").getAsJsonArray();
                        dataShared.setMediumlist(mediumlst);
                        // Last step: once mediums are saved, MainActivity opens in a new task with
                        // every screen below it cleared, and the splash finishes.
                        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showErrorToast(getString(R.string.oops), getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on each start, so the splash stays out of screenshots and screen recording
        // whenever it is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Coming back to the splash waits the interval again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(route, splashInterval);
    }

    /**
     * Leaving the splash, by back or for another app, drops the pending route.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // removeCallbacks drops every pending post of route, so a stopped splash does not navigate
        // until onRestart posts it again.
        handler.removeCallbacks(route);
    }
    private void showErrorToast(String title,String message){
        // Shows a long toast joined as "title, message"; the title is always a string resource,
        // and the message is either one too or the server's text.
        Toast.makeText(this, title+", "+message, Toast.LENGTH_LONG).show();
    }
}
