package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.videomeetings.R;

/**
 * A participant's row in the participant list.
 */
public class UserPListItem {
    /**
     * The node id when built from a user in the meeting; the public fields may be set directly on
     * an instance from the no-argument constructor.
     */
    public long nodeId;
    public CmmUser user;
    /** The user's node id, 0 when only the unique id is known. */
    public long userId;
    public String uuid, userKey, screenName;
    private boolean marked;

    public UserPListItem() {
    }

    /** The row of a user in the meeting; the key is the conference user id joined with the device id. */
    public UserPListItem(CmmUser user) {
        this.user = user;
        // Both ids start as the node id; userId may later be set on its own.
        nodeId = userId = user.getNodeId();
        uuid = user.getUniqueUserID();
        // The empty string makes this a string join even when both ids are numbers. Without it,
        // two numeric ids would be added together.
        userKey = user.getConfUserID() + "" + user.getUserDeviceId();
        screenName = user.getScreenName();
    }

    /** A marked row is shown highlighted. */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public View getView(Context context, View convertView, int e2eVerifiedCount) {
        View view = rowView(context, convertView, screenName, e2eVerifiedCount);
        // Set on every call because the view may have been recycled from a row marked differently.
        view.setActivated(marked);
        return view;
    }

    /** A row showing the name, and the count of end-to-end verifications when there are any. */
    static View rowView(Context context, View convertView, String name, int e2eVerifiedCount) {
        // A recycled view is reused only if it is a TextView tagged as a row. Any other view is
        // replaced so it is not rewritten.
        TextView row = convertView instanceof TextView && "PListRow".equals(convertView.getTag())
                ? (TextView) convertView : new TextView(context);
        row.setTag("PListRow");
        row.setText(e2eVerifiedCount > 0
                ? context.getString(R.string.zm_plist_row_e2e_verified, name, e2eVerifiedCount) : name);
        return row;
    }
}
