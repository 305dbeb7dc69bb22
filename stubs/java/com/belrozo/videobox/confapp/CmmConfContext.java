// Stand-in for the meeting engine: the conference context, holding what a caller sets.
package com.belrozo.videobox.confapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

public class CmmConfContext {
    public boolean amIGuest, call, chatOff, annotationOff, attendeeTollFreeCallOut, audioOnlyMeeting, directShareClient,
            e2eEncMeeting, govEnvironment, highlightGuestFeature, inSilentMode, inVideoCompanionMode, leaveAssignNewHost,
            mmrSupportWaitingRoomMsg, noVideoMeetingUI, ptLogin, practiceSessionFeature, privateChatOff, qandaOff,
            screenShareDisabled, shareOnlyMeeting, supportCallIn, supportConfidentialWaterMarker, webinar,
            needPromptStartRecordingDisclaimer, needShowPresenterNameToWaterMark, notSupportTelephony, notSupportVoIP,
            supportWaitingListUponEntry, oldMuteMyselfFlag, orginalHost;
    public boolean meetingArchiveEnabled, audioWatermarkEnabled, autoCMRForbidManualStop;
    public boolean shareDropBoxOff, shareOneDriveOff, shareBoxComOff, shareGoogleDriveOff,
            dropBoxInMeetingOn, oneDriveInMeetingOn, boxInMeetingOn, googleDriveInMeetingOn;
    public String shareDropboxFileUrl, shareOneDriveFileUrl, shareBoxFileUrl, shareGoogleDriveFileUrl;
    public Bundle appContextParams = new Bundle();
    public int confEncryptionAlg, disableRecvVideoReason, disableSendVideoReason, launchReason, participantLimit;
    public long confNumber, confOption;
    public String confidentialWaterMarker, liveStreamViewUrl, rawMeetingPassword, savedCountryCode;
    public LeaveReasonErrorDesc leaveReasonErrorDesc;
    public MeetingInfoProtos.MeetingInfoProto meetingItem;
    public CustomizeInfo startRecordingDisclaimer;
    public MeetingInfoProtos.UserPhoneInfoList userPhoneInfos;

    public boolean amIGuest() { return amIGuest; }
    public boolean isCall() { return call; }
    public boolean isChatOff() { return chatOff; }
    public boolean isAnnoationOff() { return annotationOff; }
    public boolean isAttendeeTollFreeCallOutEnabled() { return attendeeTollFreeCallOut; }
    public boolean isAudioOnlyMeeting() { return audioOnlyMeeting; }
    public boolean isDirectShareClient() { return directShareClient; }
    public boolean isE2EEncMeeting() { return e2eEncMeeting; }
    public boolean isGovEnvironment() { return govEnvironment; }
    public boolean isHighlightGuestFeatureEnabled() { return highlightGuestFeature; }
    public boolean inSilentMode() { return inSilentMode; }
    public boolean isInVideoCompanionMode() { return inVideoCompanionMode; }
    public boolean isLeaveAssignNewHostEnabled() { return leaveAssignNewHost; }
    public boolean isMMRSupportWaitingRoomMsg() { return mmrSupportWaitingRoomMsg; }
    public boolean isNoVideoMeetingUIEnable() { return noVideoMeetingUI; }
    public boolean isPTLogin() { return ptLogin; }
    public boolean isPracticeSessionFeatureOn() { return practiceSessionFeature; }
    public boolean isPrivateChatOFF() { return privateChatOff; }
    public boolean isQANDAOFF() { return qandaOff; }
    public boolean isScreenShareDisabled() { return screenShareDisabled; }
    public boolean isShareOnlyMeeting() { return shareOnlyMeeting; }
    public boolean isSupportCallIn() { return supportCallIn; }
    public boolean isSupportConfidentialWaterMarker() { return supportConfidentialWaterMarker; }
    public boolean isWebinar() { return webinar; }
    public boolean needPromptStartRecordingDisclaimer() { return needPromptStartRecordingDisclaimer; }
    public boolean needShowPresenterNameToWaterMark() { return needShowPresenterNameToWaterMark; }
    public boolean notSupportTelephony() { return notSupportTelephony; }
    public boolean notSupportVoIP() { return notSupportVoIP; }
    public boolean supportPutUserinWaitingListUponEntryFeature() { return supportWaitingListUponEntry; }
    public boolean getOldMuteMyselfFlag(long confOption) { return oldMuteMyselfFlag; }
    public boolean getOrginalHost() { return orginalHost; }
    public boolean isShareDropBoxOFF() { return shareDropBoxOff; }
    public boolean isShareOneDriveOFF() { return shareOneDriveOff; }
    public boolean isShareBoxComOFF() { return shareBoxComOff; }
    public boolean isShareGoogleDriveOFF() { return shareGoogleDriveOff; }
    public boolean isDropBoxInMeetingOn(int index) { return dropBoxInMeetingOn; }
    public boolean isOneDriveInMeetingOn(int index) { return oneDriveInMeetingOn; }
    public boolean isBoxInMeetingOn(int index) { return boxInMeetingOn; }
    public boolean isGoogleDriveInMeeting(int index) { return googleDriveInMeetingOn; }
    public String getShareDropboxFileInASUrl() { return shareDropboxFileUrl; }
    public String getShareOneDriveFileInASUrl() { return shareOneDriveFileUrl; }
    public String getShareBoxFileInASUrl() { return shareBoxFileUrl; }
    public String getShareGoogleDriveFileInASUrl() { return shareGoogleDriveFileUrl; }
    public Bundle getAppContextParams() { return appContextParams; }
    public int getConfEncryptionAlg() { return confEncryptionAlg; }
    public int getDisableRecvVideoReason() { return disableRecvVideoReason; }
    public int getDisableSendVideoReason() { return disableSendVideoReason; }
    public int getLaunchReason() { return launchReason; }
    public int getParticipantLimit() { return participantLimit; }
    public long getConfNumber() { return confNumber; }
    public long getConfOption() { return confOption; }
    public String getConfidentialWaterMarker() { return confidentialWaterMarker; }
    public String getLiveStreamViewUrl() { return liveStreamViewUrl; }
    public String getRawMeetingPassword() { return rawMeetingPassword; }
    public LeaveReasonErrorDesc getLeaveReasonErrorDesc() { return leaveReasonErrorDesc; }
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() { return meetingItem; }
    public CustomizeInfo getStartRecordingDisclaimer() { return startRecordingDisclaimer; }
    public MeetingInfoProtos.UserPhoneInfoList getUserPhoneInfos() { return userPhoneInfos; }
    public String getSavedCountryCode() { return savedCountryCode; }
    public void saveCountryCodeToLocal(String countryCode) { savedCountryCode = countryCode; }

    /** The invite text the engine builds: the join link, then the labelled passcode when there is one. */
    public String getJoinMeetingUrlForInviteCopy(String passcodeLabel) {
        String text = meetingItem == null ? "" : meetingItem.joinMeetingUrlForInvite;
        if (rawMeetingPassword != null && !rawMeetingPassword.isEmpty()) {
            text += "\n" + passcodeLabel + " " + rawMeetingPassword;
        }
        return text;
    }

    public boolean isMeetingArchiveEnabled() { return meetingArchiveEnabled; }
    public boolean isAudioWatermarkEnabled() { return audioWatermarkEnabled; }
    public boolean isAutoCMRForbidManualStop() { return autoCMRForbidManualStop; }
}
