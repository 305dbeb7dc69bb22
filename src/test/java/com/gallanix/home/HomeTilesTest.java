/*
 * Checks what the dashboard's tiles and shortcuts start for different accounts. It covers each
 * tile's screen class and extras, the prompts an admin confirms before the SMS and e-mail
 * composers, the actions refused to a faculty login, and the meeting shortcuts. Each test logs in
 * with home, clicks a view by id and reads the result with started, which waits for the next
 * intent and removes it from the shadow's queue. Because of that, consecutive clicks each see
 * their own intent. Dialog fragments are looked up under the tag "dialog" and toasts through
 * ShadowToast. The meeting checks compare the ZoomSDK meeting service's list of joined meetings
 * before and after a click.
 */
package com.gallanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.gallanix.AttendanceActivity;
import com.gallanix.BulkSmsActivity;
import com.gallanix.FacultyListActivity;
import com.gallanix.GalleryActivity;
import com.gallanix.InquiryActivity;
import com.gallanix.LiveLectureActivity;
import com.gallanix.MainActivity;
import com.gallanix.MaterialActivity;
import com.gallanix.MeetingList;
import com.gallanix.MyTransactionActivity;
import com.gallanix.NotificationActivity;
import com.gallanix.ResultActivity;
import com.gallanix.SnapShareActivity;
import com.gallanix.VideoActivity;
import com.gallanix.chat.ChatListActivity;
import com.gallanix.dialog.PayfeeDialogFragment;
import com.gallanix.dialog.SwitchUserDialogFragment;
import com.gallanix.model.Batch;
import com.gallanix.model.Exam;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

/**
 * The dashboard's tiles and shortcuts, the admin's prompts before sending, the faculty's limits and
 * live support.
 */
public class HomeTilesTest extends HomeTestCase {

    /**
     * The toast expected when the institute has no meeting credentials; both the live-lecture and
     * the live-support shortcuts show the same text.
     */
    private static final String CONTACT = "Please contact Example Academy on 5550100";

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = home("admin@example.edu", "admin123");
        // Each row pairs a clickable view id with the activity class it must start; Object[] lets
        // the int ids and the classes share one table.
        Object[][] tiles = {
                {R.id.fb_chat, ChatListActivity.class}, {R.id.btnChatWithStudent, ChatListActivity.class},
                {R.id.btnClassRoomAccess, FacultyListActivity.class}, {R.id.btn_live_lecture, LiveLectureActivity.class},
                {R.id.iv_virtualclass, VideoActivity.class}, {R.id.img_notification, NotificationActivity.class},
                {R.id.imgLiveLecture, MeetingList.class}, {R.id.lnr_gallery, GalleryActivity.class},
                {R.id.lnr_inquiry, InquiryActivity.class}, {R.id.lnr_material, MaterialActivity.class},
                {R.id.lnr_snap_share, SnapShareActivity.class}, {R.id.btnMyTransaction, MyTransactionActivity.class}};
        // started takes each intent off the queue, so every assertion sees only the intent from
        // the tile just clicked.
        for (Object[] tile : tiles) {
            home.findViewById((int) tile[0]).performClick();
            Intent intent = started(home);
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            // Both chat entries must open the list in non-student mode: IS_STUDENT must be 0, and
            // the -1 default makes a missing extra fail.
            if (tile[1] == ChatListActivity.class) {
                assertEquals(0, intent.getIntExtra("IS_STUDENT", -1));
            }
        }
        // The online-exam tile starts an ACTION_VIEW for a fixed URL instead of one of the app's
        // activities.
        home.findViewById(R.id.btn_online_exam).performClick();
        Intent browser = started(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://progressreport.example", browser.getDataString());

        // Pay-fee and switch-user show dialog fragments rather than starting screens, so the test
        // waits for a fragment of the expected type under the tag "dialog".
        home.findViewById(R.id.img_payfee).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PayfeeDialogFragment);
        home.findViewById(R.id.lnr_switch_user).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SwitchUserDialogFragment);
    }

    @Test
    public void attendanceAndResultOpenForTheFirstBatchAndTheLastExam() {
        MainActivity home = home(RIVER, RIVER_PASSWORD);
        home.findViewById(R.id.txt_attendance).performClick();
        Intent attendance = started(home);
        assertEquals(AttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // The Batch arrives serialized under the "data" extra, and its name shows which of the
        // account's batches the tile hands over.
        assertEquals("River Batch", ((Batch) attendance.getSerializableExtra("data")).getBatchName());
        home.findViewById(R.id.txt_result).performClick();
        Intent result = started(home);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The Exam is passed the same way under "data", and its name pins which exam the result
        // tile picks.
        assertEquals("History Final", ((Exam) result.getSerializableExtra("data")).getExamName());
    }

    @Test
    public void sendingTilesShowTheAdminsPromptFirst() {
        MainActivity home = home("admin@example.edu", "admin123");
        home.findViewById(R.id.txt_send_sms).performClick();
        // Right after the SMS click nothing has started yet, because the prompt must be confirmed
        // before the composer opens.
        assertNull(shadowOf(home).peekNextStartedActivity());
        confirm("Each SMS uses one credit; 160 characters make one SMS.");
        // sendtype tells the composer what it sends: SMS is 1 and e-mail is 4. The 0 default makes
        // a missing extra fail.
        assertEquals(1, started(home).getIntExtra("sendtype", 0));
        home.findViewById(R.id.txt_send_email).performClick();
        confirm("E-mails go out from the institute's address within an hour.");
        assertEquals(4, started(home).getIntExtra("sendtype", 0));
        // Without a prompt the composer opens at once.
        home.findViewById(R.id.txt_auto_audio_call).performClick();
        assertEquals(2, started(home).getIntExtra("sendtype", 0));
        home.findViewById(R.id.txt_notifaction).performClick();
        assertEquals(3, started(home).getIntExtra("sendtype", 0));
    }

    @Test
    public void withoutADashboardTheSendingTilesOpenTheComposer() {
        Application app = RuntimeEnvironment.getApplication();
        // The login is tied to this ANDROID_ID. Changing it afterwards and building MainActivity
        // directly, without logging in again, makes the dashboard request come from a second
        // device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-e");
        home("admin@hill.example", "hill123");
        // On another phone the dashboard is refused, so none is loaded.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-f");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The refusal dialog shows no dashboard was loaded, and the loop then checks that all four
        // send types still open the composer without any prompt.
        assertEquals("You are already logged in on a different device.", dialogMessage());
        // Each pair is a tile id and the sendtype it must start, covering SMS, audio call,
        // notification and e-mail.
        int[][] tiles = {{R.id.txt_send_sms, 1}, {R.id.txt_auto_audio_call, 2}, {R.id.txt_notifaction, 3}, {R.id.txt_send_email, 4}};
        for (int[] tile : tiles) {
            other.findViewById(tile[0]).performClick();
            assertEquals(tile[1], started(other).getIntExtra("sendtype", 0));
        }
    }

    @Test
    public void facultySeeTheirNameAndAreSentToTheInstitute() {
        MainActivity home = home("faculty@example.edu", "faculty123");
        // For a faculty login the institute-name field holds the person's own name, and classroom
        // access is hidden.
        assertEquals("Fiona Faculty", text(home, R.id.txt_institute_name));
        assertEquals(View.GONE, home.findViewById(R.id.btnClassRoomAccess).getVisibility());
        // Each of these five actions is refused with the msg_for_faculty text in a dialog. The
        // peek after the loop shows none of them queued an intent.
        for (int id : new int[]{R.id.txt_send_sms, R.id.txt_send_email, R.id.txt_notifaction, R.id.lnr_inquiry,
                R.id.btnMyTransaction}) {
            home.findViewById(id).performClick();
            assertEquals(home.getString(R.string.msg_for_faculty), dialogMessage());
        }
        assertNull(shadowOf(home).peekNextStartedActivity());
        // Audio call stays open to faculty and starts BulkSmsActivity.
        home.findViewById(R.id.txt_auto_audio_call).performClick();
        assertEquals(BulkSmsActivity.class.getName(), startedClass(home));
    }

    @Test
    public void liveSupportJoinsTheMeetingAsTheInstitute() {
        MainActivity home = home("admin@example.edu", "admin123");
        // Counting joins before the click keeps the check valid when earlier tests in the same
        // process already joined meetings on the shared ZoomSDK instance.
        int before = ZoomSDK.getInstance().getMeetingService().getJoinedMeetings().size();
        home.findViewById(R.id.imgLiveSupport).performClick();
        List<JoinMeetingParams> joined = ZoomSDK.getInstance().getMeetingService().getJoinedMeetings();
        assertEquals(before + 1, joined.size());
        // The new join sits at index before, and it uses the institute's name as display name.
        assertEquals("Example Academy", joined.get(before).displayName);
        assertEquals("test-sdk-key", ZoomSDK.getInstance().getInitParams().appKey);
        // No toast means the credentials path was taken instead of the contact fallback.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMeetingCredentialsTheContactMessageShows() {
        MainActivity home = home("admin@hill.example", "hill123");
        home.findViewById(R.id.imgLiveLecture).performClick();
        assertEquals(CONTACT, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());
        // Resetting clears the first toast, so the next assertion can only see the one raised by
        // live support.
        ShadowToast.reset();
        home.findViewById(R.id.imgLiveSupport).performClick();
        assertEquals(CONTACT, ShadowToast.getTextOfLatestToast());
    }
}
