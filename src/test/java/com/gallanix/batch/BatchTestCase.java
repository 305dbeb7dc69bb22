package com.gallanix.batch;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.MainActivity;
import com.gallanix.progressreport285.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/** Steps shared by the batch, attendance and exam tests: the institute's home, its lists and pickers. */
public abstract class BatchTestCase extends AppTestCase {

    /** Logs in as the institute and opens the batch tab of its home. */
    protected static MainActivity openBatchList() {
        MainActivity main = (MainActivity) logIn("admin@example.edu", "admin123");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_batch);
        // Waits for both batches before returning, so callers can index rows at once.
        rows(main, R.id.rvBatchList, 2);
        return main;
    }

    /** Opens the exam list from the first batch row and waits for its rows. */
    protected static RecyclerView openExamList(MainActivity main) {
        rows(main, R.id.rvBatchList, 2).getChildAt(0).findViewById(R.id.txt_exam).performClick();
        // The fragment's view has to exist before its list can be found in the activity.
        waitFor(() -> fragment(main, "ExamFragment") != null && fragment(main, "ExamFragment").getView() != null);
        return rows(main, R.id.rvExamList, 1);
    }

    protected static Fragment fragment(AppCompatActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the list to hold at least count rows, then lays it out so its rows exist. */
    protected static RecyclerView rows(Activity activity, int id, int count) {
        // Waits on the adapter's count, not on children: rows exist as views only after layout.
        waitFor(() -> {
            RecyclerView rv = activity.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count;
        });
        RecyclerView rv = activity.findViewById(id);
        // Robolectric does not lay out views by itself; an exact 1080 by 4000 size makes the rows
        // that fit into children that getChildAt can reach.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The row whose view with this id shows the text. */
    protected static View row(RecyclerView rv, int id, String text) {
        // Only laid-out rows are searched, so a row below the laid-out height is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), id).equals(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the search dialog, types the text into its search box and picks the first item left. */
    protected static void pick(String typed) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat
                && ShadowDialog.getLatestDialog().isShowing());
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        dialog.getSearchBox().setText(typed);
        // The dialog's list is found by type in its view tree.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Position 0 is the first item left after the search filter.
        list.performItemClick(null, 0, 0);
    }

    /**
     * Depth first in child order, giving the first match, or null when there is none.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        // Like dialogMessage's wait, but the dialog stays open for the caller.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
