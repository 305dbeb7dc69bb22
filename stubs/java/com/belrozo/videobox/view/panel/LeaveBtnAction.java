// Stand-in for the meeting client's screen: the leave buttons it offers.
package com.belrozo.videobox.view.panel;

public enum LeaveBtnAction {
    NORMAL_LEAVE_MEETING_BTN, NORMAL_LEAVE_WITH_CALL_BTN, BO_LEAVE_MEETING_BTN, BO_TYPE_END_ALL_BO_BTN
}
