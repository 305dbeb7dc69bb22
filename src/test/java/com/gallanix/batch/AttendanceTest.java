package com.gallanix.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.AttendanceActivity;
import com.gallanix.model.Batch;
import com.gallanix.progressreport285.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

public class AttendanceTest extends AppTestCase {

    @Test
    public void marksAttendanceForThePickedSubject() {
        logIn("admin@example.edu", "admin123");
        Batch batch = new Gson().fromJson("{\"batch_id\":\"1\",\"batch_name\":\"Morning Batch\"}", Batch.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("data", batch);
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        EditText subject = activity.findViewById(R.id.edit_subject);
        subject.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat);
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        dialog.getSearchBox().setText("sci");
        ListView list = findList(dialog);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("Science", subject.getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rvStudentList);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        Switch second = rv.getChildAt(1).findViewById(R.id.check_student);
        assertTrue(second.isChecked());
        second.performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Attendance saved: 1 present, 1 absent.", ShadowToast.getTextOfLatestToast());
    }

    private static ListView findList(Dialog dialog) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(1);
    }
}
