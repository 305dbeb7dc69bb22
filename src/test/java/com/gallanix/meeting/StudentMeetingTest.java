/*
 * Checks that a student's home screen lists only the meetings of the student's own batch. A listed
 * meeting shows its duration, start and days, with the matching day boxes checked.
 */
package com.gallanix.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.StudentMainActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;

public class StudentMeetingTest extends MeetingTestCase {

    @Test
    public void studentHomeShowsTheMeetingsOfTheStudentsBatch() {
        StudentMainActivity home = (StudentMainActivity) logIn("student@example.edu", "student123");
        RecyclerView rv = home.findViewById(R.id.rvStudentMeetings);
        // Rows are looked up only once the list holds an entry; find returns -1 for a topic that
        // is not listed.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Sam is in the Morning Batch; the Evening Batch's meeting is not his.
        assertEquals(-1, find(rv, R.id.txtTopic, "Motion and force"));
        View row = row(rv, find(rv, R.id.txtTopic, "Algebra revision"));
        assertEquals("45 Minutes", text(row, R.id.txtDuration));
        assertEquals("15-07-2024 10:00 AM", text(row, R.id.txtStartTime));
        // Each day is written as a space, its short name and "||".
        assertEquals(" Mon|| Wed|| Fri||", text(row, R.id.txtStudentDays));
        assertTrue(((CheckBox) row.findViewById(R.id.chkFri)).isChecked());
    }
}
