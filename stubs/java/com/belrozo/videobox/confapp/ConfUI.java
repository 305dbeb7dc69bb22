// Stand-in for the meeting engine: the conference UI bridge, holding what a caller sets and recording what it was asked.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class ConfUI {
    public static ConfUI instance = new ConfUI();

    public boolean callOffHook;
    /** Actions asked, in order, e.g. "changeAudioOutput 2" or "checkOpenLoudSpeaker". */
    public final List<String> calls = new ArrayList<>();
    public final List<IConfUIListener> listeners = new ArrayList<>();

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

    public void addListener(IConfUIListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(IConfUIListener listener) { listeners.remove(listener); }

    /** The engine reports a conference status change to every listener. */
    public void onConfStatusChanged2(int event, long param) {
        for (IConfUIListener listener : new ArrayList<>(listeners)) {
            listener.onConfStatusChanged2(event, param);
        }
    }

    public interface IConfUIListener {
        boolean onConfStatusChanged2(int event, long param);
    }

    public static class SimpleConfUIListener implements IConfUIListener {
        @Override
        public boolean onConfStatusChanged2(int event, long param) { return false; }
    }
}
