/*
 * Checks the institute home's dashboard after a log-in through the home helper. It covers the
 * counters, the admin's message dialog, the recent exams and the subject chart. It also covers the
 * banner of gallery images, pull to refresh, leaving mid-load and the device check. The refresh
 * test adds a gallery image on the server through post and deletes it in a finally block, so the
 * other tests keep seeing the seeded data. The device tests change Settings.Secure ANDROID_ID
 * between launches and expect the different-device dialog.
 */
package com.gallanix.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gallanix.MainActivity;
import com.gallanix.dialog.SwitchUserDialogFragment;
import com.gallanix.fragment.HomeFragment;
import com.gallanix.progressreport285.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The dashboard: its numbers, the admin's message, the last exams, the chart, the gallery banner,
 * pulling to refresh, and the check of the device the account logged in on.
 */
public class DashboardTest extends HomeTestCase {

    /** A 2x2 red PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4pqEBRAwQCgAg7gRZa2nN9gAAAABJRU5ErkJggg==";

    /**
     * Both device tests compare the dialog's text with this exact string.
     */
    private static final String DIFFERENT_DEVICE = "You are already logged in on a different device.";

    private static HomeFragment dashboard(MainActivity home) {
        // The dashboard fragment is found by its tag so that tests can call onRefresh on it
        // directly.
        return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.Tag);
    }

    @Test
    public void showsTheInstitutesNumbers() {
        MainActivity home = home(RIVER, RIVER_PASSWORD);
        assertEquals("River College", text(home, R.id.txt_institute_name));
        assertEquals("Last Seen: 2024-07-12 08:30:00", text(home, R.id.txt_last_login));
        assertEquals("2", text(home, R.id.txt_total_student));
        assertEquals("1", text(home, R.id.txt_total_batch));
        assertEquals("3", text(home, R.id.txt_total_exam));
        assertEquals("1", text(home, R.id.txt_material_upload));
        assertEquals("2", text(home, R.id.tv_used_sms));
        assertEquals("1", text(home, R.id.tv_used_email));
        // A count of zero is still shown as 0 rather than hidden.
        assertEquals("0", text(home, R.id.tv_used_audio));
        assertEquals("1", text(home, R.id.tv_used_notification));
        assertTrue(((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu()
                .findItem(R.id.navigation_home).isChecked());
        // On the dashboard the home tab is checked and the search box is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.searchview).getVisibility());
    }

    @Test
    public void popsUpTheAdminsMessage() {
        home(RIVER, RIVER_PASSWORD);
        assertEquals("The new term starts on 1 August. Please update your batches.", dialogMessage());
    }

    @Test
    public void listsTheLastExamsNewestFirst() {
        MainActivity home = home(RIVER, RIVER_PASSWORD);
        RecyclerView rv = home.findViewById(R.id.rvLastExamList);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // At phone size all three exams fit on screen, so the child count equals the number of
        // exams.
        assertEquals(3, rv.getChildCount());
        assertEquals("History Final", text(rv.getChildAt(0), R.id.txt_last_exam));
        // Date and time share one text, day first.
        assertEquals("25-07-2024 10:00 AM", text(rv.getChildAt(0), R.id.txt_exam_date));
        assertEquals("River Batch", text(rv.getChildAt(0), R.id.txt_exam_batch));
        assertEquals("Geography Test", text(rv.getChildAt(1), R.id.txt_last_exam));
        assertEquals("History Test", text(rv.getChildAt(2), R.id.txt_last_exam));
    }

    @Test
    public void chartsTheTotalMarksOfEachSubject() {
        MainActivity home = home(RIVER, RIVER_PASSWORD);
        assertEquals("Total 3 Exam", text(home, R.id.txt_total_exam_chart));
        BarChart chart = home.findViewById(R.id.barchart);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        // Drawing onto a bitmap lets the shadow canvas record each text the chart draws, so labels
        // and values can be read without looking at pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            String text = shadowOf(canvas).getDrawnTextEvent(i).text;
            // Empty strings the chart draws are dropped, leaving only labels and values.
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        // The two subject labels come first, followed by the two bar values.
        assertEquals(Arrays.asList("History", "Geography", "100", "25"), texts);
    }

    @Test
    public void showsTheGalleryImagesInTurn() {
        MainActivity home = home(RIVER, RIVER_PASSWORD);
        Banner banner = home.findViewById(R.id.banner);
        // The banner's first child shows the image, and its second is a text of dots, one per
        // image, with a filled dot at the current one.
        ImageView image = (ImageView) banner.getChildAt(0);
        TextView dots = (TextView) banner.getChildAt(1);
        waitFor(() -> image.getDrawable() != null);
        String shown = dots.getText().toString();
        // Either image may be current when the wait ends, so both dot orders are accepted.
        assertTrue(shown.equals("\u25CF\u25CB") || shown.equals("\u25CB\u25CF"));
        // Advancing the main looper three seconds must move the banner to the other image,
        // swapping which dot is filled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(shown.equals("\u25CF\u25CB") ? "\u25CB\u25CF" : "\u25CF\u25CB", dots.getText().toString());
    }

    @Test
    public void pullingToRefreshLoadsTheDashboardAgain() {
        MainActivity home = home(RIVER, RIVER_PASSWORD);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        TextView dots = (TextView) ((Banner) home.findViewById(R.id.banner)).getChildAt(1);
        assertFalse(swipe.isRefreshing());
        // Two dots mean two gallery images before the new one is added.
        assertEquals(2, dots.getText().length());
        JsonObject added = post("gallery/addGallery", "{\"institute_id\":\"3\",\"user_id\":\"7\",\"image\":\"" + PNG + "\"}");
        try {
            dashboard(home).onRefresh();
            // The spinner is on as soon as onRefresh returns and must be off again once the third
            // image's dot is shown.
            assertTrue(swipe.isRefreshing());
            waitFor(() -> dots.getText().length() == 3);
            assertFalse(swipe.isRefreshing());
        } finally {
            // The added image is deleted by the id the server returned, so later tests still see
            // two images.
            post("gallery/deleteGallery", "{\"institute_id\":\"3\",\"gallery_id\":\""
                    + added.getAsJsonObject("data").get("gallery_id").getAsString() + "\"}");
        }
    }

    @Test
    public void leavingBeforeTheDashboardArrivesIsNoCrash() {
        logIn(RIVER, RIVER_PASSWORD);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        waitForDashboard(again.get());
        SwipeRefreshLayout swipe = again.get().findViewById(R.id.swipe_refresh_layout);
        // A refresh is started on a second home once its first dashboard load has finished.
        dashboard(again.get()).onRefresh();
        // Back closes the home while its dashboard is on the way.
        again.pause().stop().destroy();
        // Destroying the activity while that refresh is on its way must still end with the spinner
        // off and nothing thrown.
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void anotherDeviceGetsTheDifferentDeviceDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting ANDROID_ID before each launch makes the two launches look like two phones logged
        // in to the same account.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-a");
        home("admin@hill.example", "hill123");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-b");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The device check answers after the screen is built, so the test waits for a showing
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(DIFFERENT_DEVICE, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must lead to the switch-user dialog fragment, added under the tag dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> other.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SwitchUserDialogFragment);
    }

    @Test
    public void asksForThePhonePermissionAndThenSendsTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-c");
        home("admin@hill.example", "hill123");
        // The account then logs in on another phone.
        post("auth/login", "{\"email\":\"admin@hill.example\",\"password\":\"hill123\",\"device_id\":\"phone-d\"}");
        // With READ_PHONE_STATE denied, the home must first launch Dexter's activity to ask for
        // it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = started(home);
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // Without the permission no device is sent, and the dashboard loads.
        waitForDashboard(home);

        // Dexter's activity is built from that same intent, and it must request READ_PHONE_STATE
        // and nothing else.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted before the result is delivered, so Dexter reports it as
        // granted.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission held, the refresh now sends this phone's device, while the account
        // last logged in from another, so the dialog appears.
        dashboard(home).onRefresh();
        assertEquals(DIFFERENT_DEVICE, dialogMessage());
    }
}
