// Stand-in for the meeting engine: the conference UI bridge, holding what a caller sets and recording what it was asked.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class ConfUI {
    public static ConfUI instance = new ConfUI();

    public boolean callOffHook;
    /** Actions asked, in order, e.g. "changeAudioOutput 2" or "checkOpenLoudSpeaker". */
    public final List<String> calls = new ArrayList<>();

    public static ConfUI getInstance() { return instance; }

    public boolean isCallOffHook() { return callOffHook; }

    public boolean isDisplayAsHost(long nodeId) {
        CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
        return user != null && user.isHost();
    }

    public boolean isDisplayAsCohost(long nodeId) {
        CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
        return user != null && user.isCoHost();
    }

    public void changeAudioOutput(int output) { calls.add("changeAudioOutput " + output); }
    public void checkOpenLoudSpeaker() { calls.add("checkOpenLoudSpeaker"); }
    public void handleConfInnerEvent(int event, int param) { calls.add("handleConfInnerEvent " + event + " " + param); }
    public void tryRetrieveMicrophone() { calls.add("tryRetrieveMicrophone"); }
}
