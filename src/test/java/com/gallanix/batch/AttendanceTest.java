/*
 * Covers marking a batch's attendance: the screen is opened from the first row of the institute's
 * batch list, a subject is picked from a search dialog, and one student's switch is turned off
 * before submitting. Reopening for the same subject checks that the saved marks come back, and a
 * submit without a subject is refused.
 */
package com.gallanix.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AttendanceActivity;
import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AttendanceTest extends BatchTestCase {

    /**
     * Each call logs in afresh and uses the first batch row's attendance link, so both visits
     * reach the same batch.
     */
    private static AttendanceActivity openAttendance() {
        MainActivity main = openBatchList();
        rows(main, R.id.rvBatchList, 2).getChildAt(0).findViewById(R.id.txt_attendance).performClick();
        return next(main, AttendanceActivity.class);
    }

    @Test
    public void marksTheBatchsAttendanceForThePickedSubject() {
        AttendanceActivity activity = openAttendance();
        EditText subject = activity.findViewById(R.id.edit_subject);
        subject.performClick();
        // Typing a fragment narrows the search dialog, and pick takes the first remaining entry,
        // here the science subject.
        pick("sci");
        assertEquals("Science", subject.getText().toString());

        RecyclerView rv = rows(activity, R.id.rvStudentList, 2);
        assertEquals("Tara Student", text(rv.getChildAt(1), R.id.txt_student_name));
        Switch tara = rv.getChildAt(1).findViewById(R.id.check_student);
        // Students start marked present; clicking turns the second student off, giving one present
        // and one absent.
        assertTrue(tara.isChecked());
        tara.performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting closes the screen once the save is answered, and only then is the toast
        // checked.
        waitFor(activity::isFinishing);
        assertEquals("Attendance saved: 1 present, 1 absent.", ShadowToast.getTextOfLatestToast());

        // Opened again for the same subject, the screen shows what was saved.
        activity = openAttendance();
        activity.findViewById(R.id.edit_subject).performClick();
        pick("sci");
        rv = rows(activity, R.id.rvStudentList, 2);
        assertTrue(((Switch) rv.getChildAt(0).findViewById(R.id.check_student)).isChecked());
        assertFalse(((Switch) rv.getChildAt(1).findViewById(R.id.check_student)).isChecked());
    }

    @Test
    public void submittingWithoutASubjectIsRefused() {
        AttendanceActivity activity = openAttendance();
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select subject.", dialogMessage());
        // A refused submit shows its message and leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
