/*
 * Exercises the gallery screen for deleting an image and adding one. The device's image picker is
 * answered through Robolectric's shadow activity and content resolver. openGallery waits until the
 * list's adapter is set and then lays the list out at phone size, because rows exist as children
 * only after a layout pass. The delete test confirms in a dialog and opens a fresh gallery to
 * check the count. The add test answers the picker intent with a registered content URI, then
 * checks the stored data URI and that the image is drawn.
 */
package com.gallanix.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallanix.AppTestCase;
import com.gallanix.GalleryActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

/**
 * The institute's gallery: deleting an image and adding one picked from the device.
 */
public class GalleryTest extends AppTestCase {

    /** A 2x2 red PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4pqEBRAwQCgAg7gRZa2nN9gAAAABJRU5ErkJggg==";

    private static RecyclerView openGallery(GalleryActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvGallery);
        // A layout pass before the adapter arrives would produce no rows.
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void deletesAnImageAfterTheUserConfirms() {
        logIn("admin@hill.example", "hill123");
        RecyclerView rv = openGallery(Robolectric.buildActivity(GalleryActivity.class).setup().get());
        int before = rv.getAdapter().getItemCount();
        // The first laid-out row's delete control is tapped; gallery rows reuse the id that exam
        // rows use for their delete control.
        rv.getChildAt(0).findViewById(R.id.relative_delete_exam).performClick();
        // The confirm dialog can appear after the click returns, so the test waits until the
        // latest dialog is a MaterialDialog before pressing its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == before - 1);
        assertEquals("Image deleted from the gallery.", ShadowToast.getTextOfLatestToast());

        // A newly built activity loads the list again, so its count reflects what the server kept,
        // not the first screen's adapter.
        RecyclerView again = openGallery(Robolectric.buildActivity(GalleryActivity.class).setup().get());
        assertEquals(before - 1, again.getAdapter().getItemCount());
    }

    @Test
    public void addsThePickedImageAndShowsIt() {
        logIn("admin@example.edu", "admin123");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView rv = openGallery(activity);
        int before = rv.getAdapter().getItemCount();
        activity.findViewById(R.id.fab_add_gallery).performClick();
        // The tap must start an activity for a result, and its intent must ask for any image
        // through ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri uri = Uri.parse("content://com.gallanix.test/photo.png");
        // The shadow resolver returns the decoded PNG bytes whenever this URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(Base64.getDecoder().decode(PNG)));
        // Delivering RESULT_OK with the URI as data sets off the activity's handling of the picked
        // image.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
        assertEquals("Image added to the gallery.", ShadowToast.getTextOfLatestToast());
        // The newest image must be first in the stored list, kept as a PNG data URI around the
        // same base64 text.
        assertEquals("data:image/png;base64," + PNG, new DataShared(activity).getGalleryList().get(0).getFile());

        // Laying the list out again binds the new first row; its image loads later, hence the wait
        // for a drawable.
        openGallery(activity);
        ImageView image = rv.getChildAt(0).findViewById(R.id.img_gallery);
        waitFor(() -> image.getDrawable() != null);
    }
}
