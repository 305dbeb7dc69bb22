/*
 * Signs a user in and routes them to their home screen. login checks both fields and hands off to
 * the static logIn. logIn posts the e-mail, password, device type and the device's ANDROID_ID. On
 * a 200 answer it saves the user data, the log-in flag, a switch-user entry and the token, then
 * calls openHome. forgotPassword posts only the e-mail and shows the server's reply. showError and
 * openHome are static so other screens can reuse them. openHome picks the next screen from the
 * saved UserShared state, so it must run after that state is written.
 */
package com.gallanix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.gallanix.api.Auth;
import com.gallanix.progressreport285.R;
import com.gallanix.service.LoadDataService;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Validate;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with e-mail and password through Auth.login, keeps the account for later screens and
 * the switch-user list, and opens the home of the user's type.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edtEmail;
    private EditText edtPassword;
    /**
     * Used only by forgotPassword. logIn builds its own service because it is static and serves
     * other screens as well.
     */
    private Auth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        auth = ServiceGenerator.createService(Auth.class);

        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        Button btnLogin = findViewById(R.id.btn_login);
        TextView txtForgotPassword = findViewById(R.id.txt_forgot_password);

        btnLogin.setOnClickListener(v -> login());
        txtForgotPassword.setOnClickListener(v -> forgotPassword());
    }

    /**
     * The e-mail is trimmed but the password is taken exactly as typed, so spaces in it count. A
     * field that Validate.isNull rejects stops here with an alert, before any request is made.
     */
    private void login() {
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (Validate.isNull(email)) {
            MessageUtils.showAlert(this, getString(R.string.msg_enter_email));
            return;
        }
        if (Validate.isNull(password)) {
            MessageUtils.showAlert(this, getString(R.string.msg_enter_password));
            return;
        }
        // Passes this activity, so openHome finishes this screen once the sign-in succeeds.
        logIn(this, email, password);
    }

    /**
     * Logs the account in; on success keeps it as the signed-in user and in the switch-user list
     * and opens its home, else shows the server's message. The switch-user dialog logs in through
     * this too.
     */
    public static void logIn(Activity activity, String email, String password) {
        // A JSONException from put is only printed. The request still goes out with whichever
        // fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("password", password);
            jsonObject.put("device_type", "android");
            jsonObject.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceGenerator.createService(Auth.class).login(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // A 200 body carries the user object under "data" and a "token". The user id
                    // arrives as text and is parsed to an int, so "42" becomes 42.
                    JsonObject data = response.body().get("data").getAsJsonObject();
                    String token = response.body().get("token").getAsString();
                    int uid = Integer.parseInt(data.get("userid").getAsString());
                    UserShared userShared = new UserShared(activity);
                    DataShared dataShared = new DataShared(activity);
                    // The order matters. User data and the log-in flag are saved first, because
                    // setSwitchuser reads the e-mail back from userShared and openHome reads
                    // isLogin and the user type.
                    userShared.setUserData(data);
                    userShared.setLogin(true, uid);
                    // The switch-user entry stores the password as typed, together with the id and
                    // the token.
                    dataShared.setSwitchuser(userShared.getUserData().getUserdata().getEmail(), password, uid, token);
                    dataShared.setToken(token);
                    openHome(activity);
                } else {
                    // Any status other than 200, including other 2xx codes, is shown as an error.
                    showError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                MessageUtils.showAlert(activity, activity.getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Only the e-mail is needed. An empty one stops with the same alert as sign-in.
     */
    private void forgotPassword() {
        String email = edtEmail.getText().toString().trim();
        if (Validate.isNull(email)) {
            MessageUtils.showAlert(this, getString(R.string.msg_enter_email));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        auth.forgotPass(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // On success the server's "message" text is shown as an alert.
                    MessageUtils.showAlert(LoginActivity.this, response.body().get("message").getAsString());
                } else {
                    showError(LoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                MessageUtils.showAlert(LoginActivity.this, getString(R.string.something_went_wrong_please_try_again));
            }
        });
    }

    /** Shows the "message" of an error answer of the web API, or the general error text. */
    public static void showError(Context context, Response<?> response) {
        // If the error body is not JSON, or reading it throws, the general text is shown. The same
        // happens when the JSON has no "message" key.
        try {
            JSONObject object = new JSONObject(response.errorBody().string());
            MessageUtils.showAlert(context, object.has("message") ? object.getString("message")
                    : context.getString(R.string.something_went_wrong_please_try_again));
        } catch (Exception ex) {
            MessageUtils.showAlert(context, context.getString(R.string.something_went_wrong_please_try_again));
        }
    }

    /**
     * Opens the home of the saved log-in (the splash screen's offline route too): "institute" and
     * "faculty" get the data-loading service and MainActivity, every other type
     * StudentMainActivity, and no saved log-in this screen.
     */
    public static void openHome(Activity activity) {
        // String.matches is case-sensitive and must match the whole string. So "faculty" goes to
        // MainActivity, while "Institute" or "faculty1" fall to StudentMainActivity.
        UserShared userShared = new UserShared(activity);
        Intent intent;
        if (!userShared.isLogin()) {
            intent = new Intent(activity, LoginActivity.class);
        } else if (userShared.getUserData().getUserType().matches("institute|faculty")) {
            // The data-loading service is started before the home screen opens, and only for these
            // two types.
            activity.startService(new Intent(activity, LoadDataService.class));
            intent = new Intent(activity, MainActivity.class);
        } else {
            intent = new Intent(activity, StudentMainActivity.class);
        }
        // CLEAR_TASK takes effect only together with NEW_TASK; the two clear the screens below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Finishing the caller keeps Back from returning to the screen that started the routing.
        activity.finish();
    }
}
