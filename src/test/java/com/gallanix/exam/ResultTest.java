/*
 * Checks the result screen of one exam: marks are entered for the listed students, some are ticked
 * for an SMS, and the results are saved. After each attempt the test reads back the mark the
 * server holds. openResult reaches the screen through the result link of the exam's row, and
 * serverMark asks the server for that exam's marks directly. A good save closes the screen and
 * reports counts of saved marks and SMS. A mark above the total is refused, and the stored mark is
 * left unchanged.
 */
package com.gallanix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.MainActivity;
import com.gallanix.ResultActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.batch.BatchTestCase;
import com.gallanix.progressreport285.R;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResultTest extends BatchTestCase {

    private static ResultActivity openResult() {
        MainActivity main = openBatchList();
        RecyclerView exams = openExamList(main);
        row(exams, R.id.txt_exam_name, "Unit Test 1").findViewById(R.id.txt_result).performClick();
        return next(main, ResultActivity.class);
    }

    /** The mark the server holds for the student in "Unit Test 1". */
    private static String serverMark(String student) throws Exception {
        // exam_id 1 must stay the exam that openResult opens by name; a student with no row makes
        // the lookup throw with that name.
        JSONObject request = new JSONObject().put("institute_id", "1").put("user_id", 1).put("exam_id", "1");
        for (JsonElement e : ServiceGenerator.createService(DataAPI.class).getExamStudent(request).execute().body().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("student_name").getAsString().equals(student)) {
                return e.getAsJsonObject().get("mark").getAsString();
            }
        }
        throw new AssertionError(student);
    }

    @Test
    public void marksAreEnteredAndSavedWithTheSmsTicks() throws Exception {
        ResultActivity activity = openResult();
        RecyclerView rv = rows(activity, R.id.rvResultList, 2);
        View sam = row(rv, R.id.txt_student_name, "Sam Student");
        View tara = row(rv, R.id.txt_student_name, "Tara Student");
        // A mark already saved on the server is shown in the student's row before any edit.
        assertEquals("42", ((EditText) sam.findViewById(R.id.edit_result)).getText().toString());
        ((EditText) tara.findViewById(R.id.edit_result)).setText("35");
        ((CheckBox) tara.findViewById(R.id.check_student)).performClick();
        // Only one student's box is ticked, so the toast counts two saved results but one SMS.
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Result saved for 2 students; SMS sent: 1.", ShadowToast.getTextOfLatestToast());
        assertEquals("35", serverMark("Tara Student"));
        assertEquals("42", serverMark("Sam Student"));
    }

    @Test
    public void aMarkAboveTheTotalIsRefusedWithTheServersMessage() throws Exception {
        // Read before the attempt so that the end of the test can show the refused save changed
        // nothing.
        String before = serverMark("Sam Student");
        ResultActivity activity = openResult();
        RecyclerView rv = rows(activity, R.id.rvResultList, 2);
        ((EditText) row(rv, R.id.txt_student_name, "Sam Student").findViewById(R.id.edit_result)).setText("51");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // 51 is above the exam's total of 50, so the server refuses it, its message is shown in
        // the toast, and the screen stays open.
        assertEquals("Failed, Marks of Sam Student must be between 0 and 50.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, serverMark("Sam Student"));
    }
}
