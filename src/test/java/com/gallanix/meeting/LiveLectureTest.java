/*
 * Schedules a live lecture as admin through the add screen, picking batch and subject with the
 * search dialog. The reloaded list then shows the lecture first, with its batch and with its date
 * and time joined by a space. Deleting it through the confirmation dialog brings the count back to
 * where it started. A second case shows that a faculty member is refused for a batch they do not
 * teach, and that the add screen stays open.
 */
package com.gallanix.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallanix.AddLiveLectureActivity;
import com.gallanix.LiveLectureActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveLectureTest extends MeetingTestCase {

    @Test
    public void schedulesALiveLectureThatTheListShowsAndDeletesIt() {
        logIn("admin@example.edu", "admin123");
        ActivityController<LiveLectureActivity> controller = Robolectric.buildActivity(LiveLectureActivity.class).setup();
        LiveLectureActivity list = controller.get();
        RecyclerView rv = list.findViewById(R.id.rvLiveLecture);
        // An existing lecture must be listed before the count is taken, so the later "plus one" is
        // measured against a loaded list.
        waitFor(() -> find(rv, R.id.txt_lecture_name, "Light and lenses") >= 0);
        assertEquals("Evening Batch", text(row(rv, find(rv, R.id.txt_lecture_name, "Light and lenses")), R.id.txt_batch_name));
        // This count before adding is the baseline for both the add check and the delete check.
        int before = rv.getAdapter().getItemCount();

        list.findViewById(R.id.btn_add_live_lecture).performClick();
        AddLiveLectureActivity add = next(list, AddLiveLectureActivity.class);
        pick(add.findViewById(R.id.edit_batch), "Morning Batch");
        // Choosing a batch fills in the faculty line, and the subject is picked only once that
        // line shows.
        waitFor(() -> text(add.getWindow().getDecorView(), R.id.txt_faculty).equals("Faculty: Fiona Faculty"));
        pick(add.findViewById(R.id.edit_subject), "Science");
        ((EditText) add.findViewById(R.id.edit_lecture_name)).setText("Photosynthesis");
        ((EditText) add.findViewById(R.id.edit_date)).setText("25-07-2024");
        ((EditText) add.findViewById(R.id.edit_time)).setText("11:00 AM");
        ((EditText) add.findViewById(R.id.edit_lecture_link)).setText("http://portal.example/live/photosynthesis");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        assertEquals("Live lecture scheduled.", ShadowToast.getTextOfLatestToast());

        // The list is paused and resumed before counting, and the new lecture is then expected at
        // position 0.
        controller.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
        View row = row(rv, 0);
        assertEquals("Photosynthesis", text(row, R.id.txt_lecture_name));
        assertEquals("Morning Batch", text(row, R.id.txt_batch_name));
        // The date and time fields are joined with one space.
        assertEquals("25-07-2024 11:00 AM", text(row, R.id.txt_lecture_time));

        // Delete asks first, and clicking the positive button of the confirmation dialog confirms
        // it.
        row.findViewById(R.id.img_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Live lecture deleted.".equals(ShadowToast.getTextOfLatestToast()));
        // The count is checked only after another pause and resume.
        controller.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == before);
        assertEquals(-1, find(rv, R.id.txt_lecture_name, "Photosynthesis"));
    }

    @Test
    public void facultyCannotScheduleForABatchTheyDoNotTeach() {
        // This account does not teach the batch picked below.
        logIn("guest.faculty@example.edu", "guest123");
        AddLiveLectureActivity add = Robolectric.buildActivity(AddLiveLectureActivity.class).setup().get();
        pick(add.findViewById(R.id.edit_batch), "Morning Batch");
        pick(add.findViewById(R.id.edit_subject), "Mathematics");
        ((EditText) add.findViewById(R.id.edit_lecture_name)).setText("Ratios");
        ((EditText) add.findViewById(R.id.edit_date)).setText("26-07-2024");
        ((EditText) add.findViewById(R.id.edit_lecture_link)).setText("http://portal.example/live/ratios");
        // No time is entered; the refusal named in the toast concerns the batch.
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Failed, You do not teach Morning Batch.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the add screen open.
        assertFalse(add.isFinishing());
    }
}
