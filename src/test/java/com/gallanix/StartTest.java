/*
 * Drives the app's start through real activities: the launch screen after its delay, the
 * information screen, log-in, the home picked by account type, and the service that loads lookup
 * data. splashAfterDelay and goOffline set up the two routes the launch screen can take. The
 * inherited logIn, next and dialogMessage helpers run the main looper until server replies arrive.
 * A log-in is saved through UserShared and DataShared, so later steps in the same test see the
 * account that an earlier step logged in.
 */
package com.gallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gallanix.progressreport285.R;
import com.gallanix.service.LoadDataService;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;


/**
 * The app's start: launch screen, information, log-in, data loading and the two homes.
 */
public class StartTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashScreenActivity splashAfterDelay() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Moves the main looper's clock forward two seconds so the launch screen's delayed
        // hand-off runs; otherwise no activity is started and next times out.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return splash;
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline, which sends the launch screen
        // straight to the route chosen by the saved log-in.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineSplashOpensInformationWhichGoesOnByTheSavedLogIn() {
        // Online, the launch screen always goes to the information screen first, whatever log-in
        // is saved.
        InformationActivity information = next(splashAfterDelay(), InformationActivity.class);
        assertEquals("Version 2.9.1 (1106)",
                ((TextView) information.findViewById(R.id.txt_version)).getText().toString());
        information.findViewById(R.id.btn_continue).performClick();
        next(information, LoginActivity.class);
    }

    @Test
    public void offlineSplashRoutesByTheSavedLogIn() {
        goOffline();
        // Offline with nothing saved, the route ends at the log-in screen.
        next(splashAfterDelay(), LoginActivity.class);

        logIn("student@example.edu", "student123");
        // After a student log-in, the same offline start goes to the student home instead.
        next(splashAfterDelay(), StudentMainActivity.class);

        // Both non-student account types must land on the same home; each pass logs in again, so
        // the saved account changes between passes.
        for (String[] account : new String[][]{{"admin@example.edu", "admin123"}, {"faculty@example.edu", "faculty123"}}) {
            logIn(account[0], account[1]);
            // Clears the services started by the log-in itself, so the service checked below must
            // come from the launch screen's route.
            shadowOf(app).clearStartedServices();
            next(splashAfterDelay(), MainActivity.class);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(LoadDataService.class.getName(), service.getComponent().getClassName());
        }
    }

    @Test
    public void logInKeepsTheAccountAndOpensTheHomeOfItsType() {
        assertTrue(logIn("admin@example.edu", "admin123") instanceof MainActivity);
        UserShared userShared = new UserShared(app);
        assertTrue(userShared.isLogin());
        // The id, institute and meeting key below come from the server's log-in reply and are read
        // back from saved preferences.
        assertEquals(1, userShared.getUid());
        assertEquals("1", userShared.getUserData().getUserdata().getInstituteId());
        assertEquals("test-sdk-key", userShared.getUserData().getUserdata().getZoomCredentials().getSdkKey());
        DataShared dataShared = new DataShared(app);
        assertEquals("admin@example.edu", dataShared.getSwitchUserList().get(0).getmEmail());
        assertEquals(LoadDataService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertTrue(logIn("faculty@example.edu", "faculty123") instanceof MainActivity);
        // A second account's log-in adds to the switch-user list rather than replacing it, so it
        // now holds two entries.
        assertEquals(2, dataShared.getSwitchUserList().size());
    }

    @Test
    public void wrongPasswordAndForgotPasswordShowTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_email)).setText("admin@example.edu");
        ((TextView) login.findViewById(R.id.edt_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid email or password.", dialogMessage());
        // A refused log-in leaves no saved account.
        assertTrue(!new UserShared(app).isLogin());

        // Forgot-password reuses the email already typed in the field, which the server's message
        // repeats.
        login.findViewById(R.id.txt_forgot_password).performClick();
        assertEquals("A new password has been sent to admin@example.edu.", dialogMessage());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the screen refuses locally and shows a message from its
        // resources, without a server call.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.msg_enter_email), dialogMessage());
    }

    @Test
    public void loadDataServiceFillsTheLookupLists() {
        logIn("admin@example.edu", "admin123");
        // Runs the service directly, with flags 0 and start id 1, after the log-in has saved the
        // account it loads for.
        Robolectric.buildService(LoadDataService.class).startCommand(0, 1);
        DataShared dataShared = new DataShared(app);
        // The wait ends once the medium list is stored; the standard, stream and board lists are
        // asserted after that.
        waitFor(() -> dataShared.getMediumList() != null);
        assertEquals(3, dataShared.getStandardList().size());
        assertEquals("Class 9", dataShared.getStandardList().get(0).getStandardName());
        assertEquals(2, dataShared.getStreamList().size());
        assertTrue(dataShared.getBoardList().size() > 0);
    }

    @Test
    public void homesShowTheirNavigation() {
        // The institute's home opens on its dashboard, which shows the signed-in user's data.
        logIn("admin@example.edu", "admin123");
        // Built without an intent; it depends on the account saved by the log-in above.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.searchview) != null);
        assertTrue(main.findViewById(R.id.frame_container) != null);
        // The student home lists the signed-in student's meetings, so it opens after a log-in.
        logIn("student@example.edu", "student123");
        // The student home needs the signed-in student's data, so this passes as long as setup
        // runs without throwing.
        Robolectric.buildActivity(StudentMainActivity.class).setup();
    }
}
