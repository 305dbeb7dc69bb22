/*
 * Tests the participant list adapter for encrypted meetings against a fresh ConfMgr, ConfUI and
 * user list, set as the static instances in setUp before the adapter is built. The user helper
 * registers a user the list shows; a test then changes single users to show which ones are left
 * out. Items are added to the waiting, in-meeting and left sections and label counts are
 * refreshed. rows() renders every position with getView and reads its text, so the assertions
 * check the list as shown, headers included.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The participant list of an end-to-end encrypted meeting shows only the users authenticated in
 * its session, in sections, and follows a search.
 */
@RunWith(RobolectricTestRunner.class)
public class PListE2EAdapaterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ConfMgr conf;
    private PListE2EAdapater adapter;

    @Before
    public void setUp() {
        conf = ConfMgr.instance = new ConfMgr();
        ConfUI.instance = new ConfUI();
        conf.userList = new CmmUserList();
        adapter = new PListE2EAdapater(context, new PListView());
    }

    /** A user authenticated in the encrypted session, in the meeting. */
    private CmmUser user(long nodeId, String name) {
        CmmUser user = new CmmUser(nodeId, name);
        // Derives each user's ids from the node id, so node 2 gives u2 and c2. Adding the user to
        // the meeting's user list is what lets the adapter's lookups find them.
        user.uniqueUserID = "u" + nodeId;
        user.confUserID = "c" + nodeId;
        user.userDeviceId = "d";
        user.userInKbCrypto = true;
        user.userAuthStatus = 3;
        conf.userList.users.add(user);
        return user;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            TextView label = row.findViewById(R.id.txtLabel);
            // A row with a txtLabel child is read from that child; any other row must itself be a
            // TextView, or the cast fails.
            rows.add(label != null ? label.getText().toString() : ((TextView) row).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsOnlyEncryptedUsersInSections() {
        CmmUser ann = user(1, "Ann");
        CmmUser bob = user(2, "Bob");
        CmmUser cid = user(3, "Cid");
        // cid is taken out of the encrypted session and dan gets auth status 1; neither appears
        // among the rows below.
        cid.userInKbCrypto = false;
        CmmUser dan = user(4, "Dan");
        dan.userAuthStatus = 1;
        adapter.addViewPlistItems(Arrays.asList(new UserPListItem(ann), new UserPListItem(bob),
                new UserPListItem(cid), new UserPListItem(dan)));
        CmmUser wes = user(5, "Wes");
        adapter.addWaitItems(List.of(new WaitingUserItem(wes)));
        // lea is built directly rather than through user(), so she is not in the meeting's user
        // list and has no auth status set, yet she is still listed in the left section.
        CmmUser lea = new CmmUser(6, "Lea");
        lea.uniqueUserID = "u6";
        lea.userInKbCrypto = true;
        adapter.addLeftUserItem(lea, "");
        // The first count goes to the in-meeting header and the second to the waiting header,
        // giving "In the meeting (2)" and "Waiting room (1)".
        adapter.refreshLabelCount(2, 1);
        // Advances main-looper time by 60 ms before reading rows, so the list update has applied
        // the added items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));

        assertEquals(List.of("Waiting room (1)", "Wes", "In the meeting (2)", "Ann", "Bob", "Left the meeting", "Lea"),
                rows());

        // A search keeps the sections but counts the matching users.
        adapter.filter("b");
        // Searching "b" keeps the waiting section, recounts the in-meeting header to 1 for the one
        // match, and leaves out the left section.
        assertEquals(List.of("Waiting room (1)", "Wes", "In the meeting (1)", "Bob"), rows());
    }

    @Test
    public void usersLeftOutByTheSearchAreUpdatedToo() {
        CmmUser ann = user(1, "Ann");
        CmmUser bob = user(2, "Bob");
        CmmUser cy = user(3, "Cy");
        adapter.addViewPlistItems(Arrays.asList(new UserPListItem(ann), new UserPListItem(bob), new UserPListItem(cy)));
        // Only ann matches, so bob and cy are outside the filtered rows when they change below.
        adapter.filter("ann");

        // Bob drops out of the encrypted session and Cy, renamed, now matches the search.
        bob.userAuthStatus = 1;
        adapter.updatePlistItem(bob, new UserPListItem(bob), 0);
        cy.screenName = "Cy Annan";
        adapter.updatePlistItem(cy, new UserPListItem(cy), 0);
        assertEquals(List.of("Ann", "Cy Annan"), rows());

        // Clearing the search still leaves bob out, so the update changed the full list and not
        // only the filtered view.
        adapter.filter("");
        assertEquals(List.of("Ann", "Cy Annan"), rows());
    }
}
