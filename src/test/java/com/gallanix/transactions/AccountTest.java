/*
 * Tests the snap-share screen's summary text and the switch-user dialog. The switch-user tests
 * open SwitchUserDialogFragment over a home screen and lay its list out to read each row's address
 * and radio state. A row is then pressed and a button chosen in the confirm dialog it opens, to
 * remove that account or log in as it. The saved list is read back through DataShared, so a
 * removal is checked in storage as well as on screen. After several logins the dialog is expected
 * to list the addresses in login order, with the last one checked.
 */
package com.gallanix.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.SnapShareActivity;
import com.gallanix.StudentMainActivity;
import com.gallanix.dialog.SwitchUserDialogFragment;
import com.gallanix.model.SwitchUser;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Snap share and switching between the accounts saved on the device.
 */
public class AccountTest extends AppTestCase {

    @Test
    public void snapShareShowsTheServersAnswer() {
        logIn("admin@example.edu", "admin123");
        // The screen is built directly, after logging in, instead of being reached through a
        // button.
        SnapShareActivity activity = Robolectric.buildActivity(SnapShareActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.txt_snap_share);
        // The wait is for the prefix only; the full check then allows any student and batch
        // counts, since those depend on the server's data.
        waitFor(() -> text.getText().toString().startsWith("Example Academy has "));
        assertTrue(text.getText().toString(), text.getText().toString().matches("Example Academy has \\d+ students in \\d+ batches\\."));
    }

    private static List<String> rows(RecyclerView rv, List<Boolean> checked) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<String> emails = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            emails.add(((TextView) rv.getChildAt(i).findViewById(R.id.single_list_item_text)).getText().toString());
            // The radio states go into the caller's list in the same order as the returned
            // addresses.
            checked.add(((RadioButton) rv.getChildAt(i).findViewById(R.id.single_list_item_check_button)).isChecked());
        }
        return emails;
    }

    private static RecyclerView switchUserList(FragmentActivity home) {
        new SwitchUserDialogFragment().show(home.getSupportFragmentManager().beginTransaction(), "dialog");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvSwitchUser);
    }

    private static void pick(RecyclerView rv, int row, int button) {
        // The dialog shown before the click is kept so the wait below ends only when a new dialog,
        // the confirm one, is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        rv.getChildAt(row).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        waitFor(() -> true);
    }

    @Test
    public void switchUserRemovesAnAccountAndLogsInAsAnother() {
        // Three logins in this order are expected to give rows student, faculty, admin, with
        // admin, the last, checked.
        logIn("student@example.edu", "student123");
        logIn("faculty@example.edu", "faculty123");
        FragmentActivity home = (FragmentActivity) logIn("admin@example.edu", "admin123");
        RecyclerView rv = switchUserList(home);

        List<Boolean> checked = new ArrayList<>();
        assertEquals(List.of("student@example.edu", "faculty@example.edu", "admin@example.edu"), rows(rv, checked));
        assertEquals(List.of(false, false, true), checked);

        // Row 1 is faculty; the negative button removes it from both the list and the stored
        // accounts.
        pick(rv, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("student@example.edu", "admin@example.edu"), rows(rv, new ArrayList<>()));
        List<String> saved = new ArrayList<>();
        for (SwitchUser user : new DataShared(RuntimeEnvironment.getApplication()).getSwitchUserList()) {
            saved.add(user.getmEmail());
        }
        assertEquals(List.of("student@example.edu", "admin@example.edu"), saved);

        // Row 0 is now student; the positive button logs in as that account and opens the student
        // home with uid 4.
        pick(rv, 0, DialogInterface.BUTTON_POSITIVE);
        Activity studentHome = next(home, StudentMainActivity.class);
        UserShared userShared = new UserShared(studentHome);
        assertEquals(4, userShared.getUid());
        assertEquals("student@example.edu", userShared.getUserData().getUserdata().getEmail());
    }

    @Test
    public void anAddressTypedInAnotherCaseIsSavedAsTheServerGivesIt() {
        // Logging in with a mixed-case address must save and list it in the server's lowercase
        // form, checked as the current account.
        RecyclerView rv = switchUserList((FragmentActivity) logIn("ADMIN@Example.edu", "admin123"));
        List<Boolean> checked = new ArrayList<>();
        assertEquals(List.of("admin@example.edu"), rows(rv, checked));
        assertEquals(List.of(true), checked);
    }
}
