// Stand-in for the meeting client's screen: the cloud services it offers to share from.
package com.belrozo.videobox.confapp.meeting.confhelper;

public enum ShareOptionType {
    SHARE_DROPBOX, SHARE_ONE_DRIVE, SHARE_BOX, SHARE_GOOGLE_DRIVE
}
