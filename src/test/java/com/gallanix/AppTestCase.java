package com.gallanix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gallanix.host.StartApp;
import com.gallanix.stubserver.SchoolServer;
import com.gallanix.util.ServiceGenerator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Runs the app under Robolectric against the school API stand-in, started once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static so one server serves every test class in the run.
     */
    private static SchoolServer server;

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs again for each subclass; the null check keeps a second server from
        // starting.
        if (server == null) {
            // Port 0 lets the system pick a free port, and the app is pointed at it through the
            // system property.
            server = SchoolServer.start(0);
            System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, server.baseUrl());
        }
    }

    /** Installs the content providers of the manifest, as Android does before the app starts. */
    @Before
    public void installProviders() {
        StartApp.installProviders();
    }

    /** The device has granted the phone-state permission that the home asks for through Dexter. */
    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit; the condition is still checked after the last idle, so a late success
        // is not lost.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Server replies are delivered to the main thread, so posted work has to run before
            // the condition can hold.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives background network threads time between idles instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens a screen while the school API cannot be reached, and waits for its failed load. */
    protected static <T extends Activity> T withUnreachableServer(Supplier<T> open) {
        String api = System.getProperty(ServiceGenerator.API_BASE_URL_SETTING);
        // Nothing listens on localhost port 1, so each request fails at once.
        System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, "http://localhost:1/");
        try {
            T screen = open.get();
            waitFor(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
            return screen;
        } finally {
            // Restored in finally, so a timeout here does not leave later tests offline.
            System.setProperty(ServiceGenerator.API_BASE_URL_SETTING, api);
        }
    }

    /** Waits for the activity to start another one, then builds and shows that one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Peek waits without using the intent up; get then takes it, so the next call sees the
        // following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for a dialog, closes it and gives its message. */
    protected static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is where an alert dialog shows its message.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissed so the next wait needs a new dialog: this one stays the latest but no longer
        // shows.
        dialog.dismiss();
        return message;
    }

    /** Logs in through the log-in screen and gives the screen that opens. */
    protected static Activity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.gallanix.progressreport285.R.id.edt_email)).setText(email);
        ((TextView) login.findViewById(com.gallanix.progressreport285.R.id.edt_password)).setText(password);
        login.findViewById(com.gallanix.progressreport285.R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        try {
            // The class is read from the intent because the home that opens depends on the
            // account's type.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
