/*
 * Covers the student list reached from the home screen's bottom navigation. The tests check row
 * content, dialling the father's number, deleting after confirmation, a delete the server rejects,
 * paging as the last row binds, and what restricted faculty see. Tests that change data add their
 * own students to institute 2 through the server API. They check the server afterwards with
 * `serverNames`, so results depend on that server's stored state as well as on the list.
 */
package com.gallanix.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 1: the student list, dialling a number and deleting a student.
 */
public class StudentListTest extends StudentTestCase {

    @Test
    public void listDialAndDelete() {
        addHillStudent("Dana Delete", "9876511111");
        Activity home = home("admin@hill.example", "hill123").get();
        RecyclerView rv = studentList(home);
        waitFor(() -> row(rv, "Dana Delete") != null);
        View row = row(rv, "Dana Delete");
        assertEquals("Grade 5 Batch", text(row, R.id.txt_batch_name));
        assertEquals("Grade 5", text(row, R.id.txt_std));
        assertEquals("9876511111", text(row, R.id.txt_student_no));

        // Tapping the father's number starts a dial intent. 9876522222 is the fixed father_ph_no
        // that `addHillStudent` sends.
        row.findViewById(R.id.txt_father_no).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876522222", dial.getDataString());

        row.findViewById(R.id.relativedeletestudent).performClick();
        // Deleting first asks for confirmation. Only the positive button sends the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the row to vanish before reading the toast, so the toast belongs to this
        // delete.
        waitFor(() -> row(rv, "Dana Delete") == null);
        assertEquals("Student deleted.", ShadowToast.getTextOfLatestToast());
        // Checks the server too, so a row hidden only on screen would not pass.
        assertFalse(serverNames("2").contains("Dana Delete"));
    }

    /** A student already deleted elsewhere: the server's message shows and the row stays. */
    @Test
    public void aFailedDeleteKeepsTheRow() {
        String id = addHillStudent("Gina Gone", "9876544444");
        Activity home = home("admin@hill.example", "hill123").get();
        RecyclerView rv = studentList(home);
        waitFor(() -> row(rv, "Gina Gone") != null);
        // Deletes the student on the server behind the list's back. The app's own delete then gets
        // the server's not-found reply.
        post("student/deleteStudent", "{\"institute_id\":\"2\",\"student_id\":\"" + id + "\"}");
        row(rv, "Gina Gone").findViewById(R.id.relativedeletestudent).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Failed, Student not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(rv, "Gina Gone"));
    }

    /** More students than a page: the rest come as the last row shows, each once and in order. */
    @Test
    public void loadsTheNextPagesAtTheLastRow() {
        // Tops institute 2 up to 12 students, counting from the current total so reruns add none.
        // For example, i = 5 gives the number 9876500015.
        for (int i = serverNames("2").size(); i < 12; i++) {
            addHillStudent("Page Student " + i, "98765000" + (10 + i));
        }
        List<String> all = serverNames("2");
        RecyclerView rv = studentList(home("admin@hill.example", "hill123").get());
        // The first load shows fewer rows than the server holds, so the remaining rows can only
        // come from paging.
        assertTrue(rv.getAdapter().getItemCount() < all.size());
        // Each call lays out on a 20000 px screen, binding the last row and asking for the next
        // page. Equality with the server's list checks order, completeness and that no page
        // arrived twice.
        waitFor(() -> texts(rv, R.id.txt_student_name, 20000).equals(all));
    }

    /** Faculty who may not see contacts get masked numbers and no add, edit or delete. */
    @Test
    public void facultySeesMaskedNumbers() {
        // `logIn` returns the activity reached after login, here the home screen.
        Activity home = (MainActivity) logIn("faculty@example.edu", "faculty123");
        RecyclerView rv = studentList(home);
        View row = row(rv, "Uma Learner");
        assertNotNull(row);
        assertEquals("XXXXXXXX03", text(row, R.id.txt_student_no));
        row.findViewById(R.id.txt_student_no).performClick();
        // A masked number is not dialled; tapping it starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.GONE, row.findViewById(R.id.relativecreatestudent).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.relativedeletestudent).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_add_student).getVisibility());
    }
}
