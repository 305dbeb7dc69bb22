/*
 * Exercises the video list as faculty. A listed video shows its description and a view counter and
 * hides the download and reply buttons; opening it starts an activity for its link, and the
 * counter rises by one. The test then fills the add form, choosing batch and subject through the
 * search dialog, and submits it. After a pause and resume of the list, it finds the new video with
 * its batch name, description and link.
 */
package com.gallanix.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AddMaterialActivity;
import com.gallanix.VideoActivity;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The virtual class: video material listed, opened and added over the materialVideo paths.
 */
public class VideoTest extends MaterialTestCase {

    @Test
    public void listsOpensAndAddsVideos() {
        logIn("faculty@example.edu", "faculty123");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv_material);
        waitFor(() -> rowNamed(rv, "Fractions Explained") != null);
        View row = rowNamed(rv, "Fractions Explained");
        assertEquals("Adding and comparing fractions.", text(row, R.id.txt_description));
        assertEquals(View.GONE, row.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_view_replay).getVisibility());
        // The counter text reads "Views: n" and only the number after the prefix is kept, so a
        // count of 7 must become "Views: 8" after the click.
        int views = Integer.parseInt(text(row, R.id.txt_downloads).substring("Views: ".length()));
        row.findViewById(R.id.btn_view).performClick();
        // Viewing hands the stored link to the next started activity as its data.
        assertEquals("https://www.youtube.com/watch?v=fractions01", shadowOf(activity).getNextStartedActivity().getDataString());
        waitFor(() -> text(rowNamed(rv, "Fractions Explained"), R.id.txt_downloads).equals("Views: " + (views + 1)));

        activity.findViewById(R.id.btn_add_material).performClick();
        AddMaterialActivity form = next(activity, AddMaterialActivity.class);
        // The form opened from the video list hides the reply switch.
        assertEquals(View.GONE, form.findViewById(R.id.chk_reply_enable).getVisibility());
        ((EditText) form.findViewById(R.id.edt_material_name)).setText("Refraction Demo");
        form.findViewById(R.id.edt_batch).performClick();
        // This pick clicks the first item without counting matches, so the typed fragment must
        // narrow the list until the wanted entry is first.
        pick("evening");
        form.findViewById(R.id.edt_subject).performClick();
        pick("phys");
        ((EditText) form.findViewById(R.id.edt_youtube_link)).setText("https://www.youtube.com/watch?v=refraction02");
        ((EditText) form.findViewById(R.id.edt_video_description)).setText("Light bending in water.");
        form.findViewById(R.id.btn_submit).performClick();
        // On success, submitting finishes the form, so the toast is read only once the form is
        // finishing.
        waitFor(form::isFinishing);
        assertEquals("Material added successfully.", ShadowToast.getTextOfLatestToast());

        // The new row is sought only after the list is paused and resumed, as returning from the
        // form would do.
        controller.pause().resume();
        waitFor(() -> rowNamed(rv, "Refraction Demo") != null);
        View added = rowNamed(rv, "Refraction Demo");
        // The batch chosen by a short fragment shows under its full name.
        assertEquals("Evening Batch", text(added, R.id.txt_batch_name));
        assertEquals("Light bending in water.", text(added, R.id.txt_description));
        added.findViewById(R.id.btn_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=refraction02", open.getDataString());
    }
}
