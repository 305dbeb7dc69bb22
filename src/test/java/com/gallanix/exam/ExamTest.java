/*
 * Runs the exam screens against the server the app talks to and checks each change both on screen
 * and in the server's own exam list. serverExam asks the server directly, through the app's
 * DataAPI service, and picks an exam by name, so the tests see what was really stored rather than
 * what the screen shows. One test deletes a row after confirming. Another adds an exam through
 * every chooser and then edits it. The last submits a form with a field missing and expects an
 * alert and nothing saved.
 */
package com.gallanix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AddExamActivity;
import com.gallanix.MainActivity;
import com.gallanix.api.DataAPI;
import com.gallanix.batch.BatchTestCase;
import com.gallanix.progressreport285.R;
import com.gallanix.service.LoadDataService;
import com.gallanix.shared.DataShared;
import com.gallanix.util.ServiceGenerator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends BatchTestCase {

    /** The institute's exams as the server now holds them, by name. */
    private static JsonObject serverExam(String name) throws Exception {
        // The request is fixed to institute 1 and user 1, so only that institute's exams can be
        // found by this lookup.
        JSONObject request = new JSONObject().put("institute_id", "1").put("user_id", 1);
        // execute runs the call synchronously on the test thread; a missing body or data array
        // throws here instead of returning null.
        for (JsonElement e : ServiceGenerator.createService(DataAPI.class).getExam(request).execute().body().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("exam_name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        // null means no exam of that name exists, which the delete and unsent tests assert on.
        return null;
    }

    @Test
    public void examRowIsDeletedAfterTheUserConfirms() throws Exception {
        MainActivity main = openBatchList();
        RecyclerView rv = openExamList(main);
        // The count is taken first so the wait below can detect exactly one removed row.
        int before = rv.getAdapter().getItemCount();
        row(rv, R.id.txt_exam_name, "Practice Quiz").findViewById(R.id.relative_delete_exam).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        // The delete is only sent once the positive button is pressed, and the adapter drops the
        // row later, hence the wait that follows.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == before - 1);
        assertEquals("Exam deleted successfully.", ShadowToast.getTextOfLatestToast());
        // The server lookup shows the exam is gone from the server, not just from the list.
        assertEquals(null, serverExam("Practice Quiz"));
    }

    @Test
    public void examIsAddedThenEditedWithThePickers() throws Exception {
        MainActivity main = openBatchList();
        // Starting the load service fills the shared store that the choosers read from, and the
        // wait for the medium list holds the form back until that data exists.
        Robolectric.buildService(LoadDataService.class).startCommand(0, 1);
        DataShared dataShared = new DataShared(RuntimeEnvironment.getApplication());
        waitFor(() -> dataShared.getMediumList() != null);
        openExamList(main);
        fragment(main, "ExamFragment").getView().findViewById(R.id.fab_add_exam).performClick();
        AddExamActivity add = next(main, AddExamActivity.class);

        ((EditText) add.findViewById(R.id.edit_exam_name)).setText("Algebra Test");
        add.findViewById(R.id.edit_batch).performClick();
        // Each field is filled through its chooser rather than typed, in the order batch, stream,
        // standard, board, medium, subject.
        pick("morning");
        add.findViewById(R.id.edit_stream).performClick();
        pick("general");
        add.findViewById(R.id.edit_standard).performClick();
        pick("10");
        add.findViewById(R.id.edit_board).performClick();
        pick("state");
        add.findViewById(R.id.edit_medium).performClick();
        pick("english");
        add.findViewById(R.id.edit_subject).performClick();
        pick("math");
        add.findViewById(R.id.edit_date).performClick();
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        // DatePickerDialog months count from 0, so month 7 is August, and the server must store
        // 01-08-2024.
        date.updateDate(2024, 7, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.edit_time).performClick();
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        // 14:05 on the 24-hour clock must be saved as 2:05 PM.
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) add.findViewById(R.id.edit_total_mark)).setText("80");
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("Exam added successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject added = serverExam("Algebra Test");
        // The stored row holds display names, such as the full batch and subject names, not the
        // short words used to choose them.
        assertEquals("Morning Batch", added.get("batch_name").getAsString());
        assertEquals("Class 10", added.get("standard_name").getAsString());
        assertEquals("Mathematics", added.get("subject_name").getAsString());
        assertEquals("01-08-2024", added.get("exam_date").getAsString());
        assertEquals("2:05 PM", added.get("exam_time").getAsString());

        // Going back and opening the exam list again brings up the exam just added, so its edit
        // control can be tapped.
        main.onBackPressed();
        RecyclerView rv = openExamList(main);
        row(rv, R.id.txt_exam_name, "Algebra Test").findViewById(R.id.relative_edit_exam).performClick();
        AddExamActivity edit = next(main, AddExamActivity.class);
        // The edit form opens already filled with the saved exam's values.
        assertEquals("Mathematics", ((EditText) edit.findViewById(R.id.edit_subject)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_exam_name)).setText("Algebra Test 2");
        ((EditText) edit.findViewById(R.id.edit_total_mark)).setText("100");
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Exam updated successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject edited = serverExam("Algebra Test 2");
        // An unchanged exam_id shows the edit updated the same exam instead of adding a second
        // one, and the untouched date keeps its value.
        assertEquals(added.get("exam_id"), edited.get("exam_id"));
        assertEquals("100", edited.get("total_mark").getAsString());
        assertEquals("01-08-2024", edited.get("exam_date").getAsString());
    }

    @Test
    public void anEmptyFieldIsNamedInAnAlertAndNothingIsSent() throws Exception {
        // The activity is built directly, with no chooser data loaded, so the batch field is still
        // empty at submit.
        AddExamActivity add = Robolectric.buildActivity(AddExamActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_exam_name)).setText("Unsent Test");
        add.findViewById(R.id.btn_submit).performClick();
        // The alert must name the empty field, and the screen stays open.
        assertEquals("Please fill in: Batch.", dialogMessage());
        assertFalse(add.isFinishing());
        assertEquals(null, serverExam("Unsent Test"));
    }
}
