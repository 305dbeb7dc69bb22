/*
 * Fetches four reference lists for the signed-in user's institute from the web API and saves each
 * into DataShared. The fetches run strictly in sequence, so each request is sent only after the
 * previous reply was saved. onStartCommand nests the four load calls as continuations, and the
 * last step stops the service. A non-200 reply, an unreadable body or a network failure shows a
 * toast and stops the service, so the later lists are not fetched.
 */
package com.gallanix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gallanix.api.DataAPI;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.ServiceGenerator;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the standard, stream, board and medium lists of the signed-in institute into DataShared,
 * one after the other, then stops.
 */
public class LoadDataService extends Service {

    private UserShared userShared;
    private DataShared dataShared;
    private DataAPI dataAPI;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userShared = new UserShared(this);
        dataShared = new DataShared(this);
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        // Each inner load sits in a lambda, so its call and request body are built only once the
        // previous list has been saved; the order is standard, stream, board, medium.
        load(dataAPI.getStandard(request()), dataShared::setStandardList,
                () -> load(dataAPI.getStream(request()), dataShared::setStreamList,
                        () -> load(dataAPI.getBoard(request()), dataShared::setBoardList,
                                () -> load(dataAPI.getMedium(request()), dataShared::setMediumlist,
                                        this::stopSelf))));
        // If the process is killed, the system does not restart the service to redo the loading.
        return START_NOT_STICKY;
    }

    private JSONObject request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On JSONException the error is only logged, and the request goes out with whatever
            // fields were put before it.
            jsonObject.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
            jsonObject.put("user_id", userShared.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Saves the reply's "data" array and goes on with next; an error ends the chain with a toast.
     */
    private void load(Call<JsonObject> call, Consumer<JsonArray> save, Runnable next) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only 200 counts as success. Other 2xx codes reach the error branch, where
                    // Retrofit's errorBody is null, so the catch shows the generic message.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // A missing body or "data" key, or a non-array value, throws into the
                        // catch, so the chain stops there.
                        save.accept(response.body().get("data").getAsJsonArray());
                        next.run();
                        return;
                    }
                    JSONObject object = new JSONObject(response.errorBody().string());
                    showError(object.has("message") ? getString(R.string.failed) + ", " + object.getString("message")
                            : getString(R.string.something_went_wrong_please_try_again));
                } catch (Exception ex) {
                    showError(getString(R.string.something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                showError(getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Every error path in load ends here, so one toast also stops the whole service.
     */
    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
