// Stand-in for the meeting client's screen: its breakout-room part, recording the leave type chosen.
package com.belrozo.videobox.confapp.meeting.confhelper;

import com.belrozo.videobox.view.panel.LeaveBtnAction;

public class BOComponent {
    public LeaveBtnAction selectedLeaveType;

    public void selectBOLeaveType(LeaveBtnAction action) { selectedLeaveType = action; }
}
