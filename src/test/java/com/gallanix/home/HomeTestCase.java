package com.gallanix.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gallanix.AppTestCase;
import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The institute's home as a user reaches it. River College (institute 3, admin@river.example) is
 * this area's own institute, whose numbers no other area changes.
 */
abstract class HomeTestCase extends AppTestCase {

    static final String RIVER = "admin@river.example";
    static final String RIVER_PASSWORD = "river123";

    /** Logs in and gives the home it opens, once its dashboard has loaded. */
    static MainActivity home(String email, String password) {
        MainActivity home = (MainActivity) logIn(email, password);
        // Callers read dashboard-filled views straight away, so a home is handed back only after
        // its dashboard has loaded.
        waitForDashboard(home);
        return home;
    }

    static void waitForDashboard(Activity home) {
        TextView name = home.findViewById(R.id.txt_institute_name);
        // A non-empty institute name is taken as the sign that the dashboard answer has arrived.
        waitFor(() -> name.getText().length() > 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next screen the home started, without opening it. */
    static Intent started(Activity home) {
        // Peeking waits without taking the intent. The get below takes it, so each call returns
        // the next start in order.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    static String startedClass(Activity home) {
        // An implicit intent, such as ACTION_VIEW, has no component, so use this only for screens
        // started by class.
        return started(home).getComponent().getClassName();
    }

    /** Waits for a dialog with this message and presses its positive button. */
    static void confirm(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The whole message text is compared, so any change of wording fails here.
        org.junit.Assert.assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Posts webdata to the school API stand-in, as another device would, and gives its answer. */
    static JsonObject post(String path, String webdata) {
        Request request = new Request.Builder()
                .url(System.getProperty(ServiceGenerator.API_BASE_URL_SETTING) + path)
                .post(new FormBody.Builder().add("webdata", webdata).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The whole body is read and must be a JSON object. Any I/O failure becomes an
            // AssertionError, so tests need no throws clause.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
