/*
 * Checks the faculty list an institute admin sees. Each member's row shows their id, batches, last
 * log-in time and an icon for meeting access, and the icon differs between a member with access
 * and one without.
 */
package com.gallanix.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.FacultyListActivity;
import com.gallanix.adapter.FacultyAdapter;
import com.gallanix.progressreport285.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FacultyListTest extends MeetingTestCase {

    @Test
    public void listsTheInstitutesFacultyWithTheirMeetingAccess() {
        logIn("admin@example.edu", "admin123");
        FacultyListActivity activity = Robolectric.buildActivity(FacultyListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvFaculty);
        // The count alone is not enough: the first position must also be of the item view type, so
        // the two counted rows are real entries.
        waitFor(() -> rv.getAdapter().getItemCount() == 2
                && rv.getAdapter().getItemViewType(0) == ((FacultyAdapter) rv.getAdapter()).TYPE_ITEM);

        // find returns a position, so the test does not depend on the order of the rows.
        View fiona = row(rv, find(rv, R.id.tv_faculty_name, "Fiona Faculty"));
        assertEquals("faculty@example.edu", text(fiona, R.id.tv_faculty_id));
        assertEquals("Morning Batch, Evening Batch", text(fiona, R.id.tv_faculty_batch_name));
        assertEquals("2024-07-10 18:20:00", text(fiona, R.id.tv_faculty_last_login));
        assertEquals(R.drawable.ic_access_true, icon(fiona));
        View gopal = row(rv, find(rv, R.id.tv_faculty_name, "Gopal Guest"));
        // A member with no batch shows an empty batch text.
        assertEquals("", text(gopal, R.id.tv_faculty_batch_name));
        assertEquals(R.drawable.ic_access_false, icon(gopal));
    }

    /**
     * Reports which drawable resource the access icon was made from, read through the shadow of
     * its drawable.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_zoom_access)).getDrawable()).getCreatedFromResId();
    }
}
