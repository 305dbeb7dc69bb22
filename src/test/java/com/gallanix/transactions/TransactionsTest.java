/*
 * Tests the transactions screen and the pay-fee dialog against the stub server's institutes. The
 * order history is read by laying the list out on a very tall screen until enough rows exist. The
 * Payment Info tab's text and the pay-fee message are matched by regular expressions whose groups
 * are then checked against each other, because the student count comes from the server's data.
 * Another institute's account is used to check that reaching the last row loads more rows. A third
 * is used for an institute the server has no fee account for.
 */
package com.gallanix.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.MyTransactionActivity;
import com.gallanix.dialog.PayfeeDialogFragment;
import com.gallanix.progressreport285.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * My transactions (order history and payment info) and the pay-fee dialog.
 */
public class TransactionsTest extends AppTestCase {

    /** The message of the dialog shown last, once it matches the pattern. */
    static Matcher latestDialogMessage(String pattern) {
        // A one-element array lets the lambda hand its matcher out, because a local captured by
        // the lambda must stay effectively final.
        Matcher[] found = new Matcher[1];
        waitFor(() -> {
            // Until a dialog is showing there is no message to match, so the wait continues.
            if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
                return false;
            }
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The matcher is rebuilt on each pass, so the one returned was made from the final
            // text and has had matches() succeed, which makes its groups readable.
            found[0] = Pattern.compile(pattern).matcher(message.getText());
            return found[0].matches();
        });
        return found[0];
    }

    @Test
    public void myTransactionsShowTheInstitutesOrdersAndItsFeeAccount() {
        logIn("admin@example.edu", "admin123");
        MyTransactionActivity activity = Robolectric.buildActivity(MyTransactionActivity.class).setup().get();

        assertEquals(List.of(
                "Example Academy wrote on 2024-07-03 16:45:00: Please print the report cards before the term exam.",
                "Example Academy asked for data collection on 2024-07-01 14:00:00. The order is open.",
                "Example Academy made a payment on 2024-06-20 09:15:00. The payment is closed.",
                "Example Academy ordered the app Progress Report on 2024-06-10 11:30:00. The order is closed.",
                "Example Academy ordered Blank Sheet on 2024-06-05 10:00:00. The order is closed."), orders(activity, 5));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Payment Info", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        TextView txtPaymentInfo = activity.findViewById(R.id.txtPaymentInfo);
        waitFor(() -> txtPaymentInfo.getText().length() > 0);
        // Worked example: with 3 students the text must show Total 300 and Pending 150, since 150
        // has been received. Pending may be negative when less than 150 is owed.
        Matcher info = Pattern.compile("Students: (\\d+)\nFee type: Per student\nFee: 100\nTotal: (\\d+)\n"
                + "Received: 150\nPending: (-?\\d+)\nFee for the year 2024-25\\.").matcher(txtPaymentInfo.getText());
        assertTrue(txtPaymentInfo.getText().toString(), info.matches());
        int students = Integer.parseInt(info.group(1));
        assertEquals(100 * students, Integer.parseInt(info.group(2)));
        assertEquals(100 * students - 150, Integer.parseInt(info.group(3)));
    }

    /** The order rows shown on a tall screen, once there are this many. */
    static List<String> orders(MyTransactionActivity activity, int count) {
        RecyclerView rvOrderHistory = activity.findViewById(R.id.rvOrderHistory);
        List<String> rows = new ArrayList<>();
        waitFor(() -> {
            // A 20000-pixel height lays out every loaded row at once, and the rows are collected
            // again on each pass so the list reflects the latest data.
            rvOrderHistory.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rvOrderHistory.layout(0, 0, 1080, 20000);
            rows.clear();
            for (int i = 0; i < rvOrderHistory.getChildCount(); i++) {
                rows.add(((TextView) rvOrderHistory.getChildAt(i)).getText().toString());
            }
            // The wait ends at this many rows or more, so callers that need an exact count check
            // the size themselves.
            return rows.size() >= count;
        });
        return rows;
    }

    @Test
    public void theLastOrderRowLoadsTheNextPage() {
        logIn("admin@river.example", "river123");
        MyTransactionActivity activity = Robolectric.buildActivity(MyTransactionActivity.class).setup().get();
        // Eleven rows are expected, the 11th being the oldest note at index 10.
        List<String> rows = orders(activity, 11);
        assertEquals(11, rows.size());
        assertEquals("River College wrote on 2024-05-01 10:00:00: Note 1", rows.get(10));
    }

    @Test
    public void payFeeShowsWhatIsStillToPay() {
        FragmentActivity home = (FragmentActivity) logIn("admin@example.edu", "admin123");
        new PayfeeDialogFragment().show(home.getSupportFragmentManager().beginTransaction(), "dialog");
        Matcher fee = latestDialogMessage("Fee pending: (-?\\d+) of (\\d+)\\.\nFee for the year 2024-25\\.");
        // Worked example: a fee of 300 gives a pending amount of 150, because 150 was received.
        assertEquals(Integer.parseInt(fee.group(2)) - 150, Integer.parseInt(fee.group(1)));
    }

    @Test
    public void payFeeOfAnInstituteWithoutFeeAccountShowsTheServersAnswer() {
        FragmentActivity home = (FragmentActivity) logIn("admin@hill.example", "hill123");
        new PayfeeDialogFragment().show(home.getSupportFragmentManager().beginTransaction(), "dialog");
        // Only the message is checked: the institute without a fee account shows the server's
        // text.
        latestDialogMessage("No payment information found\\.");
    }
}
