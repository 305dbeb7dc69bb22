package com.gallanix.student;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.util.ServiceGenerator;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The student screens as a user reaches them. Tests that change students use Hill School
 * (institute 2, batch 3), whose students no other area counts.
 */
abstract class StudentTestCase extends AppTestCase {

    /** Logs in and gives the home screen (MainActivity), resumed. */
    static ActivityController<MainActivity> home(String email, String password) {
        logIn(email, password);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The student list, opened from the home's bottom navigation and loaded. */
    static RecyclerView studentList(Activity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_student);
        // The student screen's views appear only after the navigation change.
        waitFor(() -> home.findViewById(R.id.rvStudent) != null);
        RecyclerView rv = home.findViewById(R.id.rvStudent);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The rows the RecyclerView shows, laid out on a screen of this height. */
    static List<View> rows(RecyclerView rv, int height) {
        // The width is fixed at 1080; the caller's height decides which rows become child views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(RecyclerView rv, int id, int height) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(rv, height)) {
            TextView view = row.findViewById(id);
            // Rows without this view are skipped, so the list can be shorter than the rows.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The row whose student name is this one, on a tall screen. */
    static View row(RecyclerView rv, String name) {
        // 20000 px is tall enough to lay out rows far down the list.
        for (View row : rows(rv, 20000)) {
            if (name.equals(text(row, R.id.txt_student_name))) {
                return row;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Null when the row has no such view.
        return view == null ? null : view.getText().toString();
    }

    /** Posts webdata to the school API stand-in, as another device would, and gives its answer. */
    static JsonObject post(String path, String webdata) {
        // The JSON goes as the form field webdata.
        Request request = new Request.Builder()
                .url(System.getProperty(ServiceGenerator.API_BASE_URL_SETTING) + path)
                .post(new FormBody.Builder().add("webdata", webdata).build())
                .build();
        // A blocking call; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // A failed request fails the test.
            throw new AssertionError(e);
        }
    }

    /** Adds a Hill School student in its batch 3 and gives the new student_id. */
    static String addHillStudent(String name, String phone) {
        // Name and phone go into the JSON text as given, so they must hold no quotes.
        JsonObject reply = post("student/addStudent", "{\"institute_id\":\"2\",\"batch_id\":\"3\",\"student_name\":\""
                + name + "\",\"student_ph_no\":\"" + phone + "\",\"father_ph_no\":\"9876522222\"}");
        return reply.getAsJsonObject("data").get("student_id").getAsString();
    }

    /** The names of the institute's students on the server. */
    static List<String> serverNames(String instituteId) {
        List<String> names = new ArrayList<>();
        // Keeps the server's order, which the paging test compares the list against.
        post("student/getStudent", "{\"institute_id\":\"" + instituteId + "\"}").getAsJsonArray("data")
                .forEach(s -> names.add(s.getAsJsonObject().get("student_name").getAsString()));
        return names;
    }
}
