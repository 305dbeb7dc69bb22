/*
 * Creates a meeting as admin from end to end. Logging in starts a loading service that the test
 * must run by hand, and the stream, board and medium pickers draw on what it loads, so the test
 * waits for the medium list first. It then opens the meeting list and checks that the Zoom SDK
 * holds the test key. A meeting with two weekdays is filled in and saved, and after a reload the
 * new row shows its duration, start, batch, standard, subject and days. Deleting it through the
 * confirmation dialog removes the row at once, and the row is still gone after a reload.
 */
package com.gallanix.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallanix.CreateMeetingActivity;
import com.gallanix.MeetingList;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.ZoomSDK;

public class MeetingListTest extends MeetingTestCase {

    @Test
    public void createsAMeetingThatTheListShowsAndDeletesIt() {
        Activity home = logIn("admin@example.edu", "admin123");
        // The log-in starts the service that loads the stream, board and medium pickers.
        Intent service = shadowOf(home).getNextStartedService();
        // Robolectric only records started services, so the intent the home screen sent is
        // replayed into a service built here: it is created and then given one start command with
        // start id 1.
        Robolectric.buildService(com.gallanix.service.LoadDataService.class, service).create().startCommand(0, 1);
        // A new DataShared over the home context is polled for the medium list, which is taken as
        // the sign that loading has finished.
        DataShared dataShared = new DataShared(home);
        waitFor(() -> dataShared.getMediumList() != null);

        ActivityController<MeetingList> controller = Robolectric.buildActivity(MeetingList.class).setup();
        MeetingList list = controller.get();
        RecyclerView rv = list.findViewById(R.id.rvMeetings);
        waitFor(() -> find(rv, R.id.txtTopic, "Algebra revision") >= 0);
        // Meeting count before creating; both later counts are compared with it.
        int before = rv.getAdapter().getItemCount();
        // Once the list is open, the meeting SDK must already hold the test key.
        assertEquals("test-sdk-key", ZoomSDK.getInstance().getInitParams().appKey);

        list.findViewById(R.id.btn_create_meeting).performClick();
        CreateMeetingActivity create = next(list, CreateMeetingActivity.class);
        // Each pick asserts that the title leaves exactly one match, then waits for the field to
        // show it.
        pick(create.findViewById(R.id.edit_stream), "General");
        pick(create.findViewById(R.id.edit_standard), "Class 10");
        pick(create.findViewById(R.id.edit_board), "State Board");
        pick(create.findViewById(R.id.edit_medium), "English");
        pick(create.findViewById(R.id.edit_subject), "Science");
        pick(create.findViewById(R.id.edit_batch), "Morning Batch");
        ((EditText) create.findViewById(R.id.edit_topic)).setText("Plant cells");
        ((EditText) create.findViewById(R.id.edit_duration)).setText("30");
        ((EditText) create.findViewById(R.id.edit_start_date)).setText("01-08-2024");
        ((EditText) create.findViewById(R.id.edit_start_time)).setText("4:00 PM");
        ((CheckBox) create.findViewById(R.id.chkTue)).setChecked(true);
        ((CheckBox) create.findViewById(R.id.chkSat)).setChecked(true);
        create.findViewById(R.id.btn_save).performClick();
        // On success, saving finishes the screen, so the toast is read only once it is finishing.
        waitFor(create::isFinishing);
        assertEquals("Meeting created.", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        // After a pause and resume, the reloaded list must hold exactly one more meeting.
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
        View row = row(rv, find(rv, R.id.txtTopic, "Plant cells"));
        assertEquals("30 Minutes", text(row, R.id.txtDuration));
        assertEquals("01-08-2024 4:00 PM", text(row, R.id.txtStartTime));
        assertEquals("Morning Batch", text(row, R.id.txtBatch));
        assertEquals("Class 10", text(row, R.id.txtStandard));
        assertEquals("Science", text(row, R.id.txtSubject));
        // Each checked day is written as a space, its short name and "||", here Tuesday and then
        // Saturday.
        assertEquals(" Tue|| Sat||", text(row, R.id.txtDays));
        // The row's day boxes mirror the chosen days: Saturday is checked and Monday is not.
        assertTrue(((CheckBox) row.findViewById(R.id.chkSat)).isChecked());
        assertFalse(((CheckBox) row.findViewById(R.id.chkMon)).isChecked());

        row.findViewById(R.id.mRelativeDelete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Meeting deleted.".equals(ShadowToast.getTextOfLatestToast()));
        // The row is gone from the shown list as soon as the delete toast appears, before any
        // reload.
        assertEquals(-1, find(rv, R.id.txtTopic, "Plant cells"));
        // It stays gone after a reload, and the count is back at the baseline.
        controller.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == before);
        assertEquals(-1, find(rv, R.id.txtTopic, "Plant cells"));
    }
}
