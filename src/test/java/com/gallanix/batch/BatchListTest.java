/*
 * Checks that the batch tab of the institute's home shows each batch's name, time, student count,
 * standard, subjects and stream, and that a row opens attendance for its own batch and lists its
 * exams.
 */
package com.gallanix.batch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AttendanceActivity;
import com.gallanix.MainActivity;
import com.gallanix.model.Batch;
import com.gallanix.progressreport285.R;

import org.junit.Test;

public class BatchListTest extends BatchTestCase {

    @Test
    public void batchTabListsTheInstitutesBatchesWhoseRowsOpenAttendanceAndExams() {
        MainActivity main = openBatchList();
        RecyclerView rv = rows(main, R.id.rvBatchList, 2);
        View morning = rv.getChildAt(0);
        assertEquals("Morning Batch", text(morning, R.id.txt_batchname));
        assertEquals("8:00 AM", text(morning, R.id.txt_time));
        // The student count is shown as text, so it is compared as a string.
        assertEquals("2", text(morning, R.id.txt_no_of_student));
        assertEquals("Class 10", text(morning, R.id.txt_std));
        assertEquals("Mathematics, Science", text(morning, R.id.txt_subject));
        assertEquals("Science", text(rv.getChildAt(1), R.id.txt_stream));

        morning.findViewById(R.id.txt_attendance).performClick();
        AttendanceActivity attendance = next(main, AttendanceActivity.class);
        // The picked batch travels to the attendance screen as a serializable extra under the key
        // data, and the first row's batch has id 1.
        assertEquals("1", ((Batch) attendance.getIntent().getSerializableExtra("data")).getBatchId());

        // The exam list opens from the same home, again through the first batch row.
        RecyclerView exams = openExamList(main);
        assertEquals("Unit Test 1", text(exams.getChildAt(0), R.id.txt_exam_name));
    }
}
