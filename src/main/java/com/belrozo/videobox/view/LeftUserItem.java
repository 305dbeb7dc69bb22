package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * The row of a user who left the meeting.
 */
public class LeftUserItem {
    public long userId;
    public String userKey, screenName;

    /** The key is the conference user id joined with the device id, as for the other rows. */
    public LeftUserItem(CmmUser user) {
        userId = user.getNodeId();
        // The "" makes this a string join even if both ids are numbers; "a" and "7" give "a7".
        userKey = user.getConfUserID() + "" + user.getUserDeviceId();
        screenName = user.getScreenName();
    }

    public View getView(Context context, View convertView, int e2eVerifiedCount) {
        return UserPListItem.rowView(context, convertView, screenName, e2eVerifiedCount);
    }
}
