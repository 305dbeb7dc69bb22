// Stand-in for the meeting engine: a conference participant, holding what a caller sets.
package com.belrozo.videobox.confapp;

public class CmmUser {
    public long nodeId, attendeeID;
    public String screenName, userGUID;
    public ConfAppProtos.CmmAudioStatus audioStatus;
    public ConfAppProtos.CmmVideoStatus videoStatus;
    public String confUserID, userDeviceId, uniqueUserID;
    /** 3 once the user is authenticated in the end-to-end encrypted session. */
    public int userAuthStatus;
    public boolean failoverUser, userInKbCrypto;
    public boolean clientSupportDragGroupLayout, raiseHand, inSilentMode, boModerator, coHost, guest, h323User, host,
            interpreter, mmrUser, pureCallInUser, sharingPureComputerAudio, videoMergedOnSharingDoc, viewOnlyUser,
            viewOnlyUserCanTalk;

    public CmmUser() {
    }

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
        this.userGUID = "guid-" + nodeId;
    }

    public long getNodeId() { return nodeId; }
    public long getAttendeeID() { return attendeeID; }
    public String getScreenName() { return screenName; }
    public String getUserGUID() { return userGUID; }
    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() { return audioStatus; }
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() { return videoStatus; }
    public boolean clientSupportDragGroupLayout() { return clientSupportDragGroupLayout; }
    public boolean getRaiseHandState() { return raiseHand; }
    public boolean inSilentMode() { return inSilentMode; }
    public boolean isBOModerator() { return boModerator; }
    public boolean isCoHost() { return coHost; }
    public boolean isGuest() { return guest; }
    public boolean isH323User() { return h323User; }
    public boolean isHost() { return host; }
    public boolean isHostCoHost() { return host || coHost; }
    public boolean isInterpreter() { return interpreter; }
    public boolean isMMRUser() { return mmrUser; }
    public boolean isPureCallInUser() { return pureCallInUser; }
    public boolean isSharingPureComputerAudio() { return sharingPureComputerAudio; }
    public boolean isVideoMergedOnSharingDoc() { return videoMergedOnSharingDoc; }
    public boolean isViewOnlyUser() { return viewOnlyUser; }
    public boolean isViewOnlyUserCanTalk() { return viewOnlyUserCanTalk; }
    public String getConfUserID() { return confUserID; }
    public String getUserDeviceId() { return userDeviceId; }
    public String getUniqueUserID() { return uniqueUserID; }
    public int getUserAuthStatus() { return userAuthStatus; }
    public boolean isFailoverUser() { return failoverUser; }
    public boolean isUserInKbCrypto() { return userInKbCrypto; }

    /** Whether the screen name holds the key, ignoring case; an empty key is in every name. */
    public boolean containsKeyInScreenName(String key) {
        if (key == null || key.isEmpty()) return true;
        return screenName != null && screenName.toLowerCase(java.util.Locale.ROOT).contains(key.toLowerCase(java.util.Locale.ROOT));
    }
}
