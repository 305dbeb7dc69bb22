/*
 * Logs in with the admin account, opens Uma Learner's report from the student list and checks it
 * twice. The first check is the empty notices for the default range. The second is the July 2024
 * attendance and exam rows after a range is typed and submitted. The list, row, wait and text
 * helpers are inherited from StudentTestCase.
 */
package com.gallanix.student;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.MainActivity;
import com.gallanix.ViewReportActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;

import java.util.List;

/**
 * Job 3: a student's attendance and exam report between two dates.
 */
public class ViewReportTest extends StudentTestCase {

    @Test
    public void showsAttendanceAndMarksBetweenTheDates() {
        MainActivity home = home("admin@example.edu", "admin123").get();
        row(studentList(home), "Uma Learner").findViewById(R.id.txt_virtualreport).performClick();
        ViewReportActivity report = next(home, ViewReportActivity.class);
        RecyclerView attendance = report.findViewById(R.id.rvAttendance);
        RecyclerView exams = report.findViewById(R.id.rvExam);
        // The last month has nothing for Uma.
        waitFor(() -> report.findViewById(R.id.txt_no_exam).getVisibility() == View.VISIBLE);
        // This is checked only after the wait on the exam notice, so both empty notices are
        // expected from the same first load.
        assertEquals(View.VISIBLE, report.findViewById(R.id.txt_no_attendance).getVisibility());

        ((EditText) report.findViewById(R.id.edit_from_date)).setText("01-07-2024");
        ((EditText) report.findViewById(R.id.edit_to_date)).setText("31-07-2024");
        report.findViewById(R.id.btn_view_report).performClick();
        // A date changed while the lists load leaves both with the range of the click.
        ((EditText) report.findViewById(R.id.edit_to_date)).setText("01-07-2024");
        // Only the exam list is waited on, and the attendance rows are read right after it.
        waitFor(() -> exams.getAdapter().getItemCount() == 1);
        assertEquals(List.of("01-07-2024", "02-07-2024"), texts(attendance, R.id.txt_date, 1920));
        assertEquals(List.of("Present", "Absent"), texts(attendance, R.id.txt_attendance, 1920));
        assertEquals(List.of("20-07-2024"), texts(exams, R.id.txt_date, 1920));
        assertEquals(List.of("Physics Quiz"), texts(exams, R.id.txt_lecture, 1920));
        assertEquals(List.of("17"), texts(exams, R.id.txt_attendance, 1920));
        // Once rows arrive, the empty-attendance notice must be hidden again rather than left from
        // the first load.
        assertEquals(View.GONE, report.findViewById(R.id.txt_no_attendance).getVisibility());
    }
}
