package com.gallanix.material;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.progressreport285.R;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/**
 * Helpers of the material tests: rows of a list, picking in the search dialog, files on the device.
 */
public abstract class MaterialTestCase extends AppTestCase {

    /**
     * Each test gets a fresh folder that JUnit deletes afterwards, so files made by file() never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric runs no real layout pass, so rows are bound only after this fixed 1080x1920
     * measure and layout. Without it no view holder exists.
     */
    static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * The position must be below the item count. Otherwise findViewHolderForAdapterPosition
     * returns null and reading itemView throws.
     */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose material name is given, or null. */
    static View rowNamed(RecyclerView rv, String name) {
        // Lays the list out once per index. The first row with a matching name wins when names
        // repeat.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (text(row, R.id.txt_material_name).equals(name)) {
                return row;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into the open search dialog and picks the one item left. */
    static void pick(String search) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat
                && ShadowDialog.getLatestDialog().isShowing());
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        dialog.getSearchBox().setText(search);
        // The result list is the second child of the dialog's root layout, so a change in that
        // layout's order breaks this cast.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Clicks position 0 without checking the count, so the search text must leave the wanted
        // item first.
        list.performItemClick(null, 0, 0);
    }

    /** A file on the device, as the picker gives it. */
    Uri file(String name, String content) throws IOException {
        // newFile throws if the name already exists in this folder, so each name can be used once
        // per test.
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    /** Answers the picker the activity started with the given result. */
    static void answerPicker(Activity activity, Intent result) {
        // Throws if the activity started nothing for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result is only delivered after checking that the activity asked for a content
        // picker.
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
