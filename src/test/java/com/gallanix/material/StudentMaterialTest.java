/*
 * Follows a student from the home screen into the material list, where only their batch's material
 * appears and the faculty-only buttons are hidden. The student answers one material by picking two
 * files, which turns its reply status from pending to received. The student then opens the reply's
 * files and finds both loaded in the file screen, in the order they were picked.
 */
package com.gallanix.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.MaterialActivity;
import com.gallanix.ReplayImageActivity;
import com.gallanix.StudentMainActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A student's material: that of their batch, a reply with files, and the files of their reply.
 */
public class StudentMaterialTest extends MaterialTestCase {

    @Test
    public void studentRepliesWithFilesAndOpensThem() throws Exception {
        StudentMainActivity home = (StudentMainActivity) logIn("student@example.edu", "student123");
        home.findViewById(R.id.btn_study_material).performClick();
        MaterialActivity activity = next(home, MaterialActivity.class);
        // A student cannot add material, so the add button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_material).getVisibility());
        RecyclerView rv = activity.findViewById(R.id.rv_material);
        // rowNamed lays out every row in turn, so this wait holds until the list has been filled
        // and contains this material.
        waitFor(() -> rowNamed(rv, "Science Project") != null);
        // This material belongs to another batch and must not be listed.
        assertNull(rowNamed(rv, "Optics Worksheet"));
        View row = rowNamed(rv, "Science Project");
        assertEquals("Pending", text(row, R.id.txt_replay_status));
        assertEquals(View.GONE, row.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_reply_files).getVisibility());

        // Reply starts a content picker; the two files go back as clip data, the form a picker
        // uses for several items.
        row.findViewById(R.id.btn_reply).performClick();
        ClipData picked = ClipData.newRawUri("files", file("answer.txt", "The plant grew 3 cm."));
        picked.addItem(new ClipData.Item(file("chart.txt", "Day 1: 0 cm, Day 7: 3 cm")));
        Intent result = new Intent();
        result.setClipData(picked);
        answerPicker(activity, result);
        // The toast counts the clip items that were sent, here two.
        waitFor(() -> "Reply sent with 2 file(s).".equals(ShadowToast.getTextOfLatestToast()));
        // The status is read from a freshly found row on every check, so a rebinding of the list
        // cannot leave the test looking at an old view.
        waitFor(() -> text(rowNamed(rv, "Science Project"), R.id.txt_replay_status).equals("Received"));

        rowNamed(rv, "Science Project").findViewById(R.id.btn_reply_files).performClick();
        ReplayImageActivity files = next(activity, ReplayImageActivity.class);
        // The file screen is told that a student opened it.
        assertEquals("student", files.getIntent().getStringExtra("user"));
        RecyclerView list = files.findViewById(R.id.rv_replay_image);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows keep the picked order: the first clip item comes first.
        assertTrue(shadowOf((WebView) row(list, 0).findViewById(R.id.iv_replay_image)).getLastLoadedUrl().endsWith("/answer.txt"));
        assertTrue(shadowOf((WebView) row(list, 1).findViewById(R.id.iv_replay_image)).getLastLoadedUrl().endsWith("/chart.txt"));
    }
}
