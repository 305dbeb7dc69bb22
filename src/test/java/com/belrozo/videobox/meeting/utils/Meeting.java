package com.belrozo.videobox.meeting.utils;

import com.belrozo.cmmlib.ZoomAppPropData;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.track.EventTrack;
import com.belrozo.videobox.util.PhoneAudioUtil;

/**
 * A connected meeting in the engine stand-in: the local user "Ann" (node 1, computer audio, not
 * muted) alone in it, with context, status, audio and breakout managers; other stand-in state is
 * reset.
 */
final class Meeting {

    private Meeting() {
    }

    /**
     * Replaces every static instance and clears the static lists, so no state from an earlier test
     * survives.
     */
    static ConfMgr start() {
        ConfMgr conf = ConfMgr.instance = new ConfMgr();
        ConfUI.instance = new ConfUI();
        PTApp.instance = new PTApp();
        PTAppDelegation.instance = new PTAppDelegation();
        ZoomAppPropData.instance = new ZoomAppPropData();
        ZMConfComponentMgr.instance = new ZMConfComponentMgr();
        EventTrack.events.clear();
        ZMCameraMgr.cameras.clear();
        // Both phone audio flags are reset; a test may set either one.
        PhoneAudioUtil.disabled = false;
        PhoneAudioUtil.temporarilyDisabled = false;
        conf.confConnected = true;
        conf.context = new CmmConfContext();
        conf.context.meetingItem = new MeetingInfoProtos.MeetingInfoProto();
        conf.status = new CmmConfStatus();
        conf.audio = new AudioSessionMgr();
        conf.boMgr = new BOMgr();
        // The local user is built before the user list exists and is passed to it directly.
        conf.myself = user(1, "Ann");
        conf.userList = new CmmUserList(conf.myself);
        return conf;
    }

    /** A user with computer audio, not muted, added to the meeting's user list when there is one. */
    static CmmUser user(long nodeId, String name) {
        CmmUser user = new CmmUser(nodeId, name);
        user.audioStatus = new CmmAudioStatus(0, false);
        // Lets user() run before the user list exists, as start does for the local user.
        if (ConfMgr.instance.userList != null) {
            ConfMgr.instance.userList.users.add(user);
        }
        return user;
    }
}
