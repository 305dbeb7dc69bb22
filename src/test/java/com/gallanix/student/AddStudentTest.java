/*
 * Walks an admin of institute 2 through adding a student, then editing that student from the
 * reloaded list. The batch is picked from a search dialog and the photo from a content URI. After
 * each save, the test reads the server's student records directly through `post`. It checks the
 * stored batch id and photo bytes, and that an edit keeps the same student_id and photo. `home`,
 * `studentList`, `row` and `next` come from the shared test bases.
 */
package com.gallanix.student;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AddStudentActivity;
import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/**
 * Job 2: adding a student with a photo from the list, then editing the student.
 */
public class AddStudentTest extends StudentTestCase {

    @Test
    public void addsWithPhotoThenEdits() throws Exception {
        // Seeds a student first so the institute's list is non-empty. `studentList` waits for that
        // before returning.
        addHillStudent("Hari Hill", "9876544444");
        ActivityController<MainActivity> controller = home("admin@hill.example", "hill123");
        MainActivity home = controller.get();
        // Opens the student tab, which holds the add button clicked next.
        RecyclerView rv = studentList(home);
        home.findViewById(R.id.btn_add_student).performClick();
        AddStudentActivity add = next(home, AddStudentActivity.class);

        ((EditText) add.findViewById(R.id.edit_student_name)).setText("Neha New");
        ((EditText) add.findViewById(R.id.edit_student_no)).setText("9876533333");
        add.findViewById(R.id.btn_save).performClick();
        // With name and number filled in but no batch chosen, saving is refused with the batch
        // message.
        assertEquals("Please select batch.", dialogMessage());

        add.findViewById(R.id.edit_batch).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The search dialog's result list is the second child of the content frame's first child.
        // There is one batch to pick, so position 0 is it.
        ListView batches = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(1, batches.getAdapter().getCount());
        batches.performItemClick(null, 0, 0);
        assertEquals("Grade 5 Batch", ((EditText) add.findViewById(R.id.edit_batch)).getText().toString());

        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/7");
        // Makes the content resolver return these bytes for the URI, standing in for a picked
        // gallery image.
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        add.findViewById(R.id.img_user).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the URI back as the picker's result, as if the user chose that image.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("Student added.", ShadowToast.getTextOfLatestToast());
        JsonObject added = serverStudent("Neha New");
        // The picked batch is stored by its id, "3".
        assertEquals("3", added.get("batch_id").getAsString());
        // user_photo holds a file URI. Reading that file must give back the exact picked bytes.
        assertArrayEquals(photo, Files.readAllBytes(Path.of(URI.create(added.get("user_photo").getAsString()))));

        // Back on the list, which loads again: edit the new student.
        controller.pause().resume();
        waitFor(() -> row(rv, "Neha New") != null);
        // Tapping the row's edit area opens AddStudentActivity filled with the stored number and
        // batch.
        row(rv, "Neha New").findViewById(R.id.relativecreatestudent).performClick();
        AddStudentActivity edit = next(home, AddStudentActivity.class);
        assertEquals("9876533333", ((EditText) edit.findViewById(R.id.edit_student_no)).getText().toString());
        assertEquals("Grade 5 Batch", ((EditText) edit.findViewById(R.id.edit_batch)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_student_name)).setText("Neha Edited");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Student updated.", ShadowToast.getTextOfLatestToast());
        JsonObject edited = serverStudent("Neha Edited");
        // The same student_id shows the save updated the record instead of adding a new one.
        assertEquals(added.get("student_id"), edited.get("student_id"));
        // The photo was not picked again, and the stored photo is unchanged by the edit.
        assertEquals(added.get("user_photo"), edited.get("user_photo"));
    }

    private static JsonObject serverStudent(String name) {
        // Reads the server's list for institute 2 directly, bypassing the app. It fails the test
        // if no student has the name.
        for (JsonElement s : post("student/getStudent", "{\"institute_id\":\"2\"}").getAsJsonArray("data")) {
            if (s.getAsJsonObject().get("student_name").getAsString().equals(name)) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no student " + name);
    }
}
