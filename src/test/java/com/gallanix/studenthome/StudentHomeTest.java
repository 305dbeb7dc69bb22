/*
 * Logs in with the student account and drives the student home under Robolectric. Each home button
 * is clicked and the screen it opens is checked. A leave is applied through date pickers and a
 * searchable reason list. Logout is checked both in the app's stored login and in the server's
 * user row. The private helpers pick dates, choose from the search dialog and read the stub
 * server's database by reflection. They copy its tables under a lock, so assertions see a fixed
 * snapshot instead of live data.
 */
package com.gallanix.studenthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.ApplyLeaveActivity;
import com.gallanix.LoginActivity;
import com.gallanix.NotificationActivity;
import com.gallanix.StudentMainActivity;
import com.gallanix.chat.ChatListActivity;
import com.gallanix.onlineexam.OnlineExamActivity;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.stubserver.Db;
import com.gallanix.stubserver.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/**
 * The student home: each button opens its screen; applying for leave and logging out.
 */
public class StudentHomeTest extends AppTestCase {

    /**
     * The cast holds only if logging in with this account lands on StudentMainActivity.
     */
    private static StudentMainActivity home() {
        return (StudentMainActivity) logIn("student@example.edu", "student123");
    }

    @Test
    public void onlineExamButtonOpensTheExamList() {
        StudentMainActivity home = home();
        home.findViewById(R.id.btn_online_exam).performClick();
        OnlineExamActivity exams = next(home, OnlineExamActivity.class);
        RecyclerView rv = exams.findViewById(R.id.rvOnlineExam);
        // The test passes as soon as the list has any row, so it checks loading, not content.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
    }

    @Test
    public void chatButtonOpensTheThreadsAsAStudent() {
        StudentMainActivity home = home();
        home.findViewById(R.id.btn_chat).performClick();
        ChatListActivity chat = next(home, ChatListActivity.class);
        // The chat screen learns it is opened by a student through the IS_STUDENT extra, which
        // must be 1, and the student-name search box is hidden for students.
        assertEquals(1, chat.getIntent().getIntExtra("IS_STUDENT", 0));
        assertEquals(View.GONE, chat.findViewById(R.id.edit_search_studentname).getVisibility());
    }

    @Test
    public void notificationButtonOpensTheStudentsOwn() {
        StudentMainActivity home = home();
        home.findViewById(R.id.btn_notification).performClick();
        NotificationActivity notifications = next(home, NotificationActivity.class);
        RecyclerView rv = notifications.findViewById(R.id.rvNotification);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The list is given an exact 1080 by 1920 size and laid out, so its first row exists as a
        // child view to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals("Sam Student", ((TextView) rv.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void appliesForLeaveWithAPickedReason() throws Exception {
        StudentMainActivity home = home();
        home.findViewById(R.id.btn_apply_leave).performClick();
        ApplyLeaveActivity form = next(home, ApplyLeaveActivity.class);
        // The form is used only once getSmsTemplate has been stored, which happens after the
        // screen's load.
        waitFor(() -> new DataShared(form).getSmsTemplate() != null);
        int before = leaves().size();

        // Months count from 0, so 7 is August. This picks 20 to 22 August, which the toast below
        // shows as 20-08-2024 to 22-08-2024.
        pickDate(form, R.id.edit_from_date, 2024, 7, 20);
        pickDate(form, R.id.edit_to_date, 2024, 7, 22);
        form.findViewById(R.id.edit_reason).performClick();
        pick("travel");
        EditText reasonText = form.findViewById(R.id.edit_reason_text);
        // Picking the reason fills two fields: the reason name and a preset text that the test
        // then extends.
        assertEquals("Travel", ((EditText) form.findViewById(R.id.edit_reason)).getText().toString());
        assertEquals("I am travelling out of town with my family.", reasonText.getText().toString());
        reasonText.append(" Back on Friday.");
        form.findViewById(R.id.btn_apply).performClick();

        // The toast confirms the server call finished, and the activity is expected to close
        // itself after it.
        waitFor(() -> "Leave applied from 20-08-2024 to 22-08-2024.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        JsonArray leaves = leaves();
        assertEquals(before + 1, leaves.size());
        JsonObject leave = leaves.get(leaves.size() - 1).getAsJsonObject();
        // The leave stores student_id 1, not the user id 4 that student() looks up.
        assertEquals("1", Db.str(leave, "student_id"));
        // reason_id 3 is the id the Travel pick is sent with.
        assertEquals("3", Db.str(leave, "reason_id"));
        assertEquals("I am travelling out of town with my family. Back on Friday.", Db.str(leave, "reason"));
    }

    @Test
    public void leaveEndingBeforeItStartsIsRefused() throws Exception {
        StudentMainActivity home = home();
        home.findViewById(R.id.btn_apply_leave).performClick();
        ApplyLeaveActivity form = next(home, ApplyLeaveActivity.class);
        waitFor(() -> new DataShared(form).getSmsTemplate() != null);
        int before = leaves().size();
        // Month 8 is September: from the 10th to the 9th ends a day before it starts.
        pickDate(form, R.id.edit_from_date, 2024, 8, 10);
        pickDate(form, R.id.edit_to_date, 2024, 8, 9);
        ((EditText) form.findViewById(R.id.edit_reason_text)).setText("Fever");
        form.findViewById(R.id.btn_apply).performClick();
        // On this refusal the form shows an AlertDialog, stays open and writes no leave row.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("The leave cannot end before it starts.", dialogMessage());
        assertFalse(form.isFinishing());
        assertEquals(before, leaves().size());
    }

    @Test
    public void logOutEndsTheLogInAndOpensTheLogInScreen() throws Exception {
        StudentMainActivity home = home();
        // The server's user row holds a token while the student is logged in.
        assertNotNull(student().get("token"));
        home.findViewById(R.id.btn_logout).performClick();
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // Logout must clear the app's stored login and the token on the server, not just open the
        // login screen.
        assertFalse(new UserShared(home).isLogin());
        assertNull(new UserShared(home).getUserData());
        assertNull(student().get("token"));
    }

    /** Opens the date picker of the field and sets the date (month from 0). */
    private static void pickDate(ApplyLeaveActivity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        // The field's click is expected to make a DatePickerDialog the latest dialog; the cast
        // fails otherwise.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button, not just calling updateDate, is what makes the dialog call
        // its date-set listener, so the field receives the date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close keeps the next pickDate from finding this picker as the
        // latest dialog.
        waitFor(() -> !picker.isShowing());
    }

    /** Types into the open search dialog and picks the one item left. */
    private static void pick(String search) {
        // Both checks are needed, because an older dialog can still be the latest until the search
        // dialog is created and shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseSearchDialogCompat
                && ShadowDialog.getLatestDialog().isShowing());
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        dialog.getSearchBox().setText(search);
        // The list is the second child of the first view under the dialog's content frame; a
        // change to that dialog layout breaks this path.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Position 0 is the first item left after filtering; no row view is passed, so the click
        // handler has only the position and id to go on.
        list.performItemClick(null, 0, 0);
    }

    private static JsonObject db() throws Exception {
        // The server field is static, which is why it is read with get(null); SchoolServer's db
        // field is then read from that instance.
        Field server = AppTestCase.class.getDeclaredField("server");
        server.setAccessible(true);
        Field db = SchoolServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server.get(null));
    }

    private static JsonArray leaves() throws Exception {
        JsonObject data = db();
        // The copy is taken while holding the database object's lock, and deepCopy detaches it, so
        // the caller's array stays as it was when later writes happen.
        synchronized (data) {
            return Db.table(data, "leaves").deepCopy();
        }
    }

    private static JsonObject student() throws Exception {
        JsonObject data = db();
        synchronized (data) {
            // The users row with user_id 4 is the student's account, whose token the logout test
            // follows.
            return Db.first(data, "users", "user_id", "4").deepCopy();
        }
    }
}
