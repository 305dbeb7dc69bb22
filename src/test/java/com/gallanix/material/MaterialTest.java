/*
 * Tests the study-material list and the screens it opens: the form used both to add and to edit,
 * and the replies list. openList logs in, keeps the ActivityController in a field and waits for
 * rows. Tests can then pause and resume that same activity so it loads again from the server, and
 * check what was stored. Rows are located with rowNamed and text, and dialogs, pickers and files
 * go through the inherited latestDialog, pick, answerPicker and file helpers. File-opening intents
 * are read from the activity's shadow, and where content matters their URL is downloaded.
 */
package com.gallanix.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AddMaterialActivity;
import com.gallanix.MaterialActivity;
import com.gallanix.ReplayImageActivity;
import com.gallanix.ViewReplayActivity;
import com.gallanix.adapter.ViewReplayAdapter;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The institute's study material: the list with its view count, adding, editing and deleting one,
 * and the students' replies to one.
 */
public class MaterialTest extends MaterialTestCase {

    /**
     * The controller is kept so pause().resume() runs on the same activity whose RecyclerView the
     * tests already hold.
     */
    private ActivityController<MaterialActivity> controller;

    private RecyclerView openList() {
        logIn("admin@example.edu", "admin123");
        controller = Robolectric.buildActivity(MaterialActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv_material);
        // Waiting for at least one item means the logged-in account must have material.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void listShowsTheMaterialAndCountsAView() {
        RecyclerView rv = openList();
        View row = rowNamed(rv, "Algebra Notes");
        assertEquals("Morning Batch", text(row, R.id.txt_batch_name));
        assertEquals("Mathematics", text(row, R.id.txt_subject_name));
        assertEquals("01/07/2024", text(row, R.id.txt_date));
        assertNotNull(rowNamed(rv, "Optics Worksheet"));
        // The number after "Views: " is parsed, so the expected count after viewing is relative to
        // whatever earlier tests left.
        int views = Integer.parseInt(text(rowNamed(rv, "Algebra Notes"), R.id.txt_downloads).substring("Views: ".length()));

        rowNamed(rv, "Algebra Notes").findViewById(R.id.btn_view).performClick();
        // Viewing opens the file's URL with ACTION_VIEW, and the count then rises by one
        // asynchronously, hence the wait below.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("/files/1/algebra-notes.pdf"));
        waitFor(() -> text(rowNamed(rv, "Algebra Notes"), R.id.txt_downloads).equals("Views: " + (views + 1)));
    }

    @Test
    public void addsMaterialWithItsFile() throws Exception {
        RecyclerView rv = openList();
        controller.get().findViewById(R.id.btn_add_material).performClick();
        AddMaterialActivity form = next(controller.get(), AddMaterialActivity.class);
        ((EditText) form.findViewById(R.id.edt_material_name)).setText("Geometry Sheet");
        form.findViewById(R.id.edt_batch).performClick();
        pick("morning");
        form.findViewById(R.id.edt_subject).performClick();
        pick("math");
        form.findViewById(R.id.btn_choose_file).performClick();
        // The picker is answered with a URI for a small text file made by file, and the form then
        // shows that file's name.
        answerPicker(form, new Intent().setData(file("geometry.txt", "Angles of a triangle add up to 180.")));
        assertEquals("geometry.txt", text(form.getWindow().getDecorView(), R.id.txt_file_name));
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("Material added successfully.", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list load again, and the wait covers that asynchronous
        // reload.
        controller.pause().resume();
        waitFor(() -> rowNamed(rv, "Geometry Sheet") != null);
        View row = rowNamed(rv, "Geometry Sheet");
        assertEquals("Morning Batch", text(row, R.id.txt_batch_name));
        assertEquals("Mathematics", text(row, R.id.txt_subject_name));
        // A newly added material starts at zero views.
        assertEquals("Views: 0", text(row, R.id.txt_downloads));
        row.findViewById(R.id.btn_view).performClick();
        String url = shadowOf(controller.get()).getNextStartedActivity().getDataString();
        assertTrue(url.endsWith("/geometry.txt"));
        // Downloading the stored URL and comparing its text shows the picked file was uploaded
        // intact.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("Angles of a triangle add up to 180.", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void editsMaterialAndKeepsItsFile() {
        RecyclerView rv = openList();
        View row = rowNamed(rv, "Optics Worksheet");
        // The replies button is hidden until replies are enabled, and ticking chk_reply_enable in
        // the form makes it visible after the edit.
        assertEquals(View.GONE, row.findViewById(R.id.btn_view_replay).getVisibility());
        row.findViewById(R.id.btn_edit).performClick();
        AddMaterialActivity form = next(controller.get(), AddMaterialActivity.class);
        EditText name = form.findViewById(R.id.edt_material_name);
        assertEquals("Optics Worksheet", name.getText().toString());
        // The edit form is filled from the stored material, including its batch and its current
        // file name.
        assertEquals("Evening Batch", text(form.getWindow().getDecorView(), R.id.edt_batch));
        assertEquals("optics-worksheet.txt", text(form.getWindow().getDecorView(), R.id.txt_file_name));
        name.setText("Optics Worksheet (revised)");
        form.findViewById(R.id.chk_reply_enable).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("Material updated successfully.", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        waitFor(() -> rowNamed(rv, "Optics Worksheet (revised)") != null);
        View edited = rowNamed(rv, "Optics Worksheet (revised)");
        assertEquals("Physics", text(edited, R.id.txt_subject_name));
        assertEquals(View.VISIBLE, edited.findViewById(R.id.btn_view_replay).getVisibility());
        edited.findViewById(R.id.btn_view).performClick();
        // No new file was chosen, so the stored file URL stays the same after the edit.
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getDataString().endsWith("/files/2/optics-worksheet.txt"));
    }

    @Test
    public void deletesMaterialOnceConfirmed() {
        RecyclerView rv = openList();
        rowNamed(rv, "Old Timetable").findViewById(R.id.btn_delete).performClick();
        // Deleting first shows a confirmation dialog, and only its positive button removes the
        // material.
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Material deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The row disappears from the current list as soon as the toast shows, and it must still
        // be absent after the reload.
        assertNull(rowNamed(rv, "Old Timetable"));

        controller.pause().resume();
        // Waiting for a row that should remain shows the reload has finished before absence is
        // checked.
        waitFor(() -> rowNamed(rv, "Algebra Notes") != null);
        assertNull(rowNamed(rv, "Old Timetable"));
    }

    @Test
    public void repliesShowEachStudentsStatusAndOpenTheirFiles() {
        RecyclerView rv = openList();
        rowNamed(rv, "Algebra Notes").findViewById(R.id.btn_view_replay).performClick();
        ViewReplayActivity replies = next(controller.get(), ViewReplayActivity.class);
        RecyclerView list = replies.findViewById(R.id.rv_view_replay);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View sam = row(list, 0);
        assertEquals("Sam Student", text(sam, R.id.txt_student_name));
        assertEquals("Pending", text(sam, R.id.txt_replay_status));
        // A pending reply has no file, so its file icon is hidden.
        assertEquals(View.GONE, sam.findViewById(R.id.ivReplayFile).getVisibility());
        View tara = row(list, 1);
        assertEquals("Tara Student", text(tara, R.id.txt_student_name));
        assertEquals("Morning Batch", text(tara, R.id.txt_batch_name));
        assertEquals("Received", text(tara, R.id.txt_replay_status));
        assertEquals("2024-07-02 09:15:00", text(tara, R.id.txt_submit_time));
        tara.findViewById(R.id.ivReplayFile).performClick();
        Intent files = shadowOf(replies).getNextStartedActivity();
        assertEquals(ReplayImageActivity.class.getName(), files.getComponent().getClassName());
        // The file viewer is opened as the institute, with the reply id and the material id passed
        // as strings.
        assertEquals("institute", files.getStringExtra("user"));
        assertEquals("1", files.getStringExtra("replay_id"));
        assertEquals("1", files.getStringExtra("material_id"));

        // Tara's row, recycled for Sam's pending reply, keeps neither her file nor her time.
        ViewReplayAdapter.MyViewHolder holder = (ViewReplayAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(1);
        ((ViewReplayAdapter) list.getAdapter()).onBindViewHolder(holder, 0);
        // Rebinding position 0 into the holder last used for position 1 shows the adapter resets
        // the status, file icon and time on every bind, not only for received replies.
        assertEquals("Pending", holder.txt_status.getText().toString());
        assertEquals(View.GONE, holder.ivReplayFile.getVisibility());
        assertEquals("", holder.txt_time.getText().toString());
    }
}
