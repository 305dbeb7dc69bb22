/*
 * Tests SessionViewHolder binding SessionItem values onto a row built by hand, whose children
 * carry the ids the holder looks up. setUp installs a new PTApp with its own messenger and builds
 * a holder over a row holding all ten views. Two tests bind a one-to-one chat and then a group
 * chat into the same holder, to show values from the first bind are reset. Two others rebuild the
 * holder over a row with some views removed, to show that bind still works without them.
 */
package com.belrozo.videobox.view.mm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.mm.SessionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * A chat session row shows its contact or group, the latest message, its time and the unread
 * counts.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionViewHolderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private LinearLayout row;
    private SessionViewHolder holder;
    private ZoomMessenger messenger;

    @Before
    public void setUp() {
        messenger = new ZoomMessenger();
        PTApp.instance = new PTApp();
        PTApp.instance.zoomMessenger = messenger;
        row = new LinearLayout(context);
        add(new AvatarView(context), R.id.avatarView);
        add(new ZMEllipsisTextView(context), R.id.txtTitle);
        add(new TextView(context), R.id.txtMessage);
        add(new TextView(context), R.id.txtTime);
        add(new TextView(context), R.id.txtNoteBubble);
        add(new PresenceStateView(context), R.id.imgPresence);
        add(new ImageView(context), R.id.imgE2EFlag);
        add(new ImageView(context), R.id.imgBell);
        add(new View(context), R.id.unreadBubble);
        add(new TextView(context), R.id.txtExternalUser);
        // Builds the holder only after every child is added, since the tests that remove views
        // rebuild it to pick up the changed row.
        holder = new SessionViewHolder(row, context);
    }

    private void add(View view, int id) {
        view.setId(id);
        row.addView(view);
    }

    /**
     * The generic return lets callers assign the found view to the type they expect without a
     * cast.
     */
    private <T extends View> T view(int id) {
        return row.findViewById(id);
    }

    /** A one-to-one chat with an external contact who has the bell on. */
    private SessionItem chatWithBea() {
        ZoomBuddy bea = new ZoomBuddy("Bea", "Stone");
        bea.jid = "bea@chat";
        bea.bellEnabled = true;
        // Stored in the messenger's buddy map under the same jid used as the session id, so the
        // session and the buddy share one key.
        messenger.buddies.put(bea.jid, bea);
        SessionItem item = new SessionItem();
        item.sessionId = "bea@chat";
        item.title = "Bea Stone";
        item.addrBookItem = IMAddrBookItem.fromZoomBuddy(bea);
        // Set on the address book item after it is made from the buddy, so the value here is what
        // bind sees.
        item.addrBookItem.externalUser = true;
        item.latestMessage = "See you";
        // 150 is above what the bubble shows as a number, so the bubble text reads 99+ while its
        // spoken description keeps the full count.
        item.unreadMessageCount = 150;
        item.timeStamp = System.currentTimeMillis();
        return item;
    }

    @Test
    public void oneToOneRow() {
        SessionItem item = chatWithBea();
        holder.bind(item);

        TextView title = view(R.id.txtTitle);
        assertEquals("Bea Stone", title.getText().toString());
        assertEquals("Bea Stone", view(R.id.avatarView).getContentDescription());
        assertEquals("See you", ((TextView) view(R.id.txtMessage)).getText().toString());
        // The expected text comes from the same formatter applied to the same stamp, so the check
        // holds whatever format applies to the current time.
        assertEquals(SessionItem.formatTime(context, item.timeStamp), ((TextView) view(R.id.txtTime)).getText().toString());
        TextView unread = view(R.id.txtNoteBubble);
        assertEquals("99+", unread.getText().toString());
        assertEquals("150 unread messages", unread.getContentDescription());
        // With unread messages counted, the number bubble shows and the plain unread dot stays
        // gone; the group test shows the reverse for a muted chat.
        assertEquals(View.GONE, view(R.id.unreadBubble).getVisibility());
        TextView external = view(R.id.txtExternalUser);
        assertEquals(View.VISIBLE, external.getVisibility());
        assertEquals("External", external.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.imgBell).getVisibility());

        // A draft shows in place of the latest message.
        item.draft = "Half-written";
        // Binding the same item again with a draft replaces the message text, so bind reads the
        // fields afresh on each call.
        holder.bind(item);
        assertEquals("Half-written", ((TextView) view(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void recycledGroupRowDropsTheExternalBadge() {
        // Binds an external one-to-one chat first, so the group bind must undo the external badge,
        // the bell and the unread count it left on the row.
        holder.bind(chatWithBea());

        SessionItem group = new SessionItem();
        group.sessionId = "team@groups";
        group.title = "Team";
        group.group = true;
        group.e2e = true;
        group.unreadMessageCount = 3;
        // A muted group with 3 unread shows the plain dot instead of the count, shows the E2E
        // flag, hides the bell, puts a right-hand drawable on the title and prefixes the title's
        // description with "Group".
        group.muted = true;
        holder.bind(group);

        assertEquals(View.GONE, view(R.id.txtExternalUser).getVisibility());
        assertEquals("Group Team", view(R.id.txtTitle).getContentDescription());
        assertEquals(View.VISIBLE, view(R.id.unreadBubble).getVisibility());
        assertEquals(View.GONE, view(R.id.txtNoteBubble).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imgE2EFlag).getVisibility());
        assertEquals(View.GONE, view(R.id.imgBell).getVisibility());
        assertNotNull(((TextView) view(R.id.txtTitle)).getCompoundDrawables()[2]);
    }

    @Test
    public void rowWithoutExternalLabel() {
        row.removeView(view(R.id.txtExternalUser));
        // Rebuilt after removing the external label, so the holder is constructed without that
        // view; bind must still run and set the title's description.
        holder = new SessionViewHolder(row, context);
        holder.bind(chatWithBea());

        assertEquals("Bea Stone", view(R.id.txtTitle).getContentDescription());
    }

    @Test
    public void rowWithoutBellOrE2EFlag() {
        row.removeView(view(R.id.imgBell));
        row.removeView(view(R.id.imgE2EFlag));
        // Rebuilt after removing the bell and E2E views, so the holder is constructed without
        // them.
        holder = new SessionViewHolder(row, context);
        holder.bind(chatWithBea());

        SessionItem group = new SessionItem();
        group.sessionId = "team@groups";
        group.title = "Team";
        group.group = true;
        group.muted = true;
        holder.bind(group);

        // The muted group still gets the right-hand title drawable, so that drawable does not
        // depend on the removed views.
        assertNotNull(((TextView) view(R.id.txtTitle)).getCompoundDrawables()[2]);
    }
}
