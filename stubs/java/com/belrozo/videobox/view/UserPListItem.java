// Stand-in for the meeting client's screen: a participant row, holding what a caller sets.
package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.CmmUser;

public class UserPListItem {
    public long nodeId;
    public CmmUser user;
}
