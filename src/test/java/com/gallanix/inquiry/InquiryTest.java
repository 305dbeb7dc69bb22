/*
 * Exercises the inquiry list and the comment screen against the school server started by
 * AppTestCase. list waits for the RecyclerView's adapter and then lays the view out at a fixed
 * 1080x1920 size, so that row views exist as children that row can search by name. After any
 * change to the item count, the test calls layOut again before reading rows, because the children
 * reflect only the last layout. smsLog reads the server's database by reflection, which lets the
 * SMS test check the records written and not just the toast.
 */
package com.gallanix.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallanix.AddInquiryCommentActivity;
import com.gallanix.AppTestCase;
import com.gallanix.InquiryActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.stubserver.Db;
import com.gallanix.stubserver.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/**
 * Inquiries: the list and adding one, deleting, the SMS to the ticked ones, and the comments.
 */
public class InquiryTest extends AppTestCase {

    private static RecyclerView list(InquiryActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvInquiry);
        // The adapter may be attached after setup returns, so the wait comes before measuring;
        // otherwise the list would lay out with no rows.
        waitFor(() -> rv.getAdapter() != null);
        layOut(rv);
        return rv;
    }

    private static void layOut(RecyclerView rv) {
        // Exact specs give the list a fixed phone-sized area, and only the rows that fit in it
        // become children for row to find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** The shown row of the inquiry with this name. */
    private static View row(RecyclerView rv, String name) {
        // Only attached children are scanned, so an inquiry outside the laid-out area fails with
        // an AssertionError just like a missing one.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.txt_inquiry_name).equals(name)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The server stand-in's sms_log table. */
    private static JsonArray smsLog() throws Exception {
        // AppTestCase's server field is static, hence get(null); its db field then yields the JSON
        // data object the server keeps.
        Field server = AppTestCase.class.getDeclaredField("server");
        server.setAccessible(true);
        Field db = SchoolServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonObject data = (JsonObject) db.get(server.get(null));
        // The table is read under the object's monitor and deep-copied, so later writes by the
        // server do not change the returned array.
        synchronized (data) {
            return Db.table(data, "sms_log").deepCopy();
        }
    }

    @Test
    public void listsInquiriesAndAddsOneWithAPickedStatus() {
        logIn("admin@example.edu", "admin123");
        InquiryActivity activity = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        RecyclerView rv = list(activity);
        // The count comes from the adapter, not from the children, because the adapter also counts
        // rows outside the laid-out area.
        int before = rv.getAdapter().getItemCount();
        View riya = row(rv, "Riya Shah");
        assertEquals("2024-07-01", text(riya, R.id.txt_date));
        assertEquals("9876511001", text(riya, R.id.txt_work));
        assertEquals("City School", text(riya, R.id.txt_school_name));
        assertEquals("open", text(riya, R.id.txt_status));

        activity.findViewById(R.id.fab_add_inquiry).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edit_name)).setText("Neha Verma");
        ((EditText) form.findViewById(R.id.edit_ph_no)).setText("9876511009");
        ((EditText) form.findViewById(R.id.edit_school_name)).setText("Park School");
        // The status field does not take typed text; clicking it opens a search dialog of allowed
        // statuses.
        form.findViewById(R.id.edit_status).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat);
        Dialog statuses = ShadowDialog.getLatestDialog();
        // The dialog's list is reached by position, as the second child of the first child of its
        // content view, so a change to the dialog's layout breaks this lookup.
        ListView options = (ListView) ((ViewGroup) ((ViewGroup) statuses.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(2, options.getAdapter().getCount());
        // Position 1 is the second of the two statuses, and the form field then reads "Close".
        options.performItemClick(null, 1, 1);
        assertEquals("Close", ((EditText) form.findViewById(R.id.edit_status)).getText().toString());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waiting for the count to grow by one shows the add reached the adapter. Only after that
        // is the list laid out again to read the new row.
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
        assertEquals("Inquiry added.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isShowing());
        layOut(rv);
        // The new inquiry is expected as the first child, so added inquiries go to the top of the
        // list.
        View added = rv.getChildAt(0);
        assertEquals("Neha Verma", text(added, R.id.txt_inquiry_name));
        assertEquals("9876511009", text(added, R.id.txt_work));
        // The row shows the status in lower case even though the form showed "Close".
        assertEquals("close", text(added, R.id.txt_status));
        // The date is today's local date in ISO form, so the app stamps new inquiries with the
        // current day.
        assertEquals(LocalDate.now().toString(), text(added, R.id.txt_date));
    }

    @Test
    public void deletesAnInquiryAfterTheUserConfirms() {
        logIn("admin@hill.example", "hill123");
        RecyclerView rv = list(Robolectric.buildActivity(InquiryActivity.class).setup().get());
        int before = rv.getAdapter().getItemCount();
        // relative_delete_exam is the delete control inside an inquiry row.
        row(rv, "Dev Iyer").findViewById(R.id.relative_delete_exam).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == before - 1);
        assertEquals("Inquiry deleted.", ShadowToast.getTextOfLatestToast());

        // A second InquiryActivity loads the list again, which proves the delete was stored and
        // not only removed from the first adapter.
        RecyclerView again = list(Robolectric.buildActivity(InquiryActivity.class).setup().get());
        assertEquals(before - 1, again.getAdapter().getItemCount());
    }

    @Test
    public void sendsTheSmsToTheTickedInquiriesOnly() throws Exception {
        logIn("admin@example.edu", "admin123");
        InquiryActivity activity = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        RecyclerView rv = list(activity);
        // The starting size is recorded because earlier tests may already have written records to
        // the shared log.
        int logged = smsLog().size();
        activity.findViewById(R.id.btn_send_sms).performClick();
        // With nothing ticked, a dialog asks for a selection and no record is written.
        assertEquals("Please select inquiry.", dialogMessage());
        assertEquals(logged, smsLog().size());

        row(rv, "Riya Shah").findViewById(R.id.check_inquiry).performClick();
        row(rv, "Asha Rao").findViewById(R.id.check_inquiry).performClick();
        activity.findViewById(R.id.btn_send_sms).performClick();
        // The toast carries the number of ticked inquiries, here 2.
        waitFor(() -> "SMS sent to 2 inquiries.".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray log = smsLog();
        assertEquals(logged + 2, log.size());
        // The records do not follow tick order: the inquiry ticked second is logged first.
        JsonObject asha = log.get(logged).getAsJsonObject();
        JsonObject riya = log.get(logged + 1).getAsJsonObject();
        assertEquals("9876511003", Db.str(asha, "ph_no"));
        // The message is filled per inquiry with its name, the institute's name and the
        // institute's number.
        assertEquals("Dear Asha Rao, thank you for your inquiry at Example Academy. Call us on 5550100.", Db.str(asha, "message"));
        assertEquals("9876511001", Db.str(riya, "ph_no"));
        // After sending, the list is laid out again and the tick on the first inquiry must be
        // cleared.
        layOut(rv);
        assertFalse(((CheckBox) row(rv, "Riya Shah").findViewById(R.id.check_inquiry)).isChecked());
    }

    @Test
    public void showsAnInquirysCommentsAndAddsOne() {
        logIn("admin@example.edu", "admin123");
        InquiryActivity inquiries = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        row(list(inquiries), "Riya Shah").findViewById(R.id.txt_comment).performClick();
        AddInquiryCommentActivity activity = next(inquiries, AddInquiryCommentActivity.class);
        // The comment screen is titled with the inquiry's name.
        assertEquals("Riya Shah", activity.getTitle().toString());
        RecyclerView rv = activity.findViewById(R.id.rvInquiryComment);
        waitFor(() -> rv.getAdapter() != null);
        int before = rv.getAdapter().getItemCount();
        layOut(rv);
        // The earliest comment is the first child, and its time is shown as date plus hours and
        // minutes.
        assertEquals("Asked about the science batch timings.", text(rv.getChildAt(0), R.id.txt_comment));
        assertEquals("2024-07-01 10:15", text(rv.getChildAt(0), R.id.txt_time));

        ((EditText) activity.findViewById(R.id.edit_comment)).setText("Fee details sent.");
        activity.findViewById(R.id.btn_add_comment).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
        assertEquals("Comment added.", ShadowToast.getTextOfLatestToast());
        // A successful add empties the comment field.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_comment)).getText().toString());
        layOut(rv);
        // Unlike inquiries, a new comment is appended at index before, which is the end of the
        // list.
        View added = rv.getChildAt(before);
        assertEquals("Fee details sent.", text(added, R.id.txt_comment));
        // Only the date prefix is compared, because the time of day varies between runs.
        assertTrue(text(added, R.id.txt_time).startsWith(LocalDate.now().toString()));
    }
}
