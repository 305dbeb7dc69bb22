/*
 * Drives the bulk SMS screen in Robolectric the way an admin would. The admin opens it with a send
 * type, picks a batch and its students in search dialogs, picks a template and sends. The first
 * test then logs in as the receiving student and reads the newest notification, so a send must be
 * stored on the server both screens talk to. The second test checks the validation messages for a
 * missing student and a blank message. The helpers chain: `open` waits for the templates, and
 * `pickBatch` and `pick` each wait for a search dialog before filtering it.
 */
package com.gallanix.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.BulkSmsActivity;
import com.gallanix.NotificationActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

public class BulkSmsTest extends AppTestCase {

    /**
     * The template text that filtering by "fee" should pick. The test checks it twice: in the
     * message box, and in the student's received notification.
     */
    private static final String FEES = "Fees for this month are due by the 10th.";

    @Test
    public void sendsTheTemplateToTheTickedStudents() {
        logIn("admin@example.edu", "admin123");
        // The value goes in the "sendtype" extra. This test uses 1 and the validation test uses 4.
        // Only the outcomes below are checked, not what each value selects.
        BulkSmsActivity activity = open(1);
        RecyclerView students = pickBatch(activity);
        // Ticks only the second of the batch's two rows. The toast later reports "1 of 1", so only
        // ticked students are counted as recipients.
        students.getChildAt(1).findViewById(R.id.check_student).performClick();
        activity.findViewById(R.id.edit_template).performClick();
        pick("fee");
        assertEquals(FEES, ((EditText) activity.findViewById(R.id.edit_message)).getText().toString());
        activity.findViewById(R.id.btn_send).performClick();
        // Sending finishes the activity, so the toast read next is the send result and not an
        // earlier one.
        waitFor(activity::isFinishing);
        assertEquals("Sent to 1 of 1 students.", ShadowToast.getTextOfLatestToast());

        // Changes user to the receiver. The newest notification must carry this student's number,
        // 9876500002, which ties the ticked row to this login.
        logIn("student2@example.edu", "student234");
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvNotification);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Without measure and layout the RecyclerView attaches no children, and `getChildAt(0)`
        // would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // Position 0 is taken as the newest notification, so the list is expected to show the
        // latest send first.
        View newest = rv.getChildAt(0);
        assertEquals(FEES, ((TextView) newest.findViewById(R.id.txt_message_content)).getText().toString());
        assertEquals("9876500002", ((TextView) newest.findViewById(R.id.txt_mobile_no)).getText().toString());
        assertEquals("delivered", ((TextView) newest.findViewById(R.id.txt_delivery_status)).getText().toString());
    }

    @Test
    public void refusesWithoutStudentOrMessage() {
        logIn("admin@example.edu", "admin123");
        BulkSmsActivity activity = open(4);
        // Pressing send before any batch is chosen must report the missing student first, so the
        // student check runs before the message check.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please select at least one student.", dialogMessage());
        RecyclerView students = pickBatch(activity);
        students.getChildAt(0).findViewById(R.id.check_student).performClick();
        ((EditText) activity.findViewById(R.id.edit_message)).setText("  ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter message.", dialogMessage());
    }

    /** Opens the screen and waits for the templates it loads. */
    private static BulkSmsActivity open(int sendType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkSmsActivity.class).putExtra("sendtype", sendType);
        BulkSmsActivity activity = Robolectric.buildActivity(BulkSmsActivity.class, intent).setup().get();
        // `pick("fee")` filters the loaded templates, so they must be in the shared store before
        // any test picks one.
        waitFor(() -> new DataShared(activity).getSmsTemplate() != null);
        return activity;
    }

    /** Picks the morning batch and gives its laid-out student list. */
    private static RecyclerView pickBatch(Activity activity) {
        activity.findViewById(R.id.edit_batch).performClick();
        pick("morning");
        RecyclerView rv = activity.findViewById(R.id.rvStudentList);
        // The morning batch holds exactly two students. Waiting for that count makes sure the
        // loaded list is the one whose rows get clicked.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Filters the search dialog that opens by the text and picks the one item left. */
    private static void pick(String text) {
        // The search dialog may not exist yet right after the click, so the helper polls until the
        // latest dialog is the search dialog type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat);
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        dialog.getSearchBox().setText(text);
        ListView list = findList(dialog);
        // Exactly one match must remain. With more matches, clicking position 0 would pick
        // whichever came first.
        assertEquals(1, list.getAdapter().getCount());
        // Only the position matters here. The view is null and the id is 0, and the click still
        // reaches the list's item listener.
        list.performItemClick(null, 0, 0);
    }

    private static ListView findList(Dialog dialog) {
        // This walks the dialog's view tree: the list is the second child of the content frame's
        // first child. Any change to the dialog layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(1);
    }
}
