package com.gallanix.meeting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;

import org.robolectric.shadows.ShadowDialog;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/** Helpers for the meeting, live lecture and faculty screens. */
public abstract class MeetingTestCase extends AppTestCase {

    /** Opens the field's picker and picks the entry with this title. */
    protected static void pick(EditText field, String title) {
        field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat
                && ShadowDialog.getLatestDialog().isShowing());
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        dialog.getSearchBox().setText(title);
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        // Exactly one entry must remain, so clicking position 0 picks the titled entry and no
        // other.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The field is filled after the click returns, so the helper waits for the text before
        // another pick.
        waitFor(() -> title.equals(field.getText().toString()));
    }

    /** The row at the position, after laying the list out so that it is bound. */
    protected static View row(RecyclerView rv, int position) {
        // Scrolling first keeps the position inside the laid-out window. It must still be below
        // the item count, or reading itemView throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the row whose text view shows the text, or -1. */
    protected static int find(RecyclerView rv, int id, String text) {
        // Lays out every row until a match; the first match wins.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(rv, i), id))) {
                return i;
            }
        }
        // -1 means no row shows the text.
        return -1;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
