/*
 * Sends the snap-share request once when the screen opens and puts the server's "message" text
 * into the single text view. Errors go to the shared LoginActivity error display or to an alert.
 */
package com.gallanix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.api.DataAPI;
import com.gallanix.progressreport285.R;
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
 * Sends the signed-in user's snap share (auth/snapShare) and shows the server's answer.
 */
public class SnapShareActivity extends AppCompatActivity {

    private TextView txtSnapShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_share);
        txtSnapShare = findViewById(R.id.txt_snap_share);
        snapShare();
    }

    private void snapShare() {
        UserShared userShared = new UserShared(this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only the signed-in user's id and institute id. A JSONException is
            // only printed, so the request still goes out with whatever was put before it.
            jsonObject.put("user_id", userShared.getUid());
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceGenerator.createService(DataAPI.class).snapShare(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    txtSnapShare.setText(response.body().get("message").getAsString());
                } else {
                    // Any non-200 status is handed to LoginActivity.showError with the raw
                    // response, and the text view keeps its layout text.
                    LoginActivity.showError(SnapShareActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure, or a body Retrofit cannot convert, shows a generic alert.
                MessageUtils.showAlert(SnapShareActivity.this, R.string.something_went_wrong_please_try_again);
            }
        });
    }
}
