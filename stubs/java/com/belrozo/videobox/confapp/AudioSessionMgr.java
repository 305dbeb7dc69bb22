// Stand-in for the meeting engine: the audio session, holding what a caller sets and what the session was asked.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class AudioSessionMgr {
    public boolean loudSpeakerOn, mutebySelf, stopAudioResult = true, sessionResult = true;
    public boolean hostCohostCanUnmuteMe;
    public Boolean sessionOn;
    public int preferedLoudSpeakerStatus = -1;
    /** Actions asked, in order: "stopAudio", "unSelectMicrophone". */
    public final List<String> calls = new ArrayList<>();

    public boolean canHostCohostUnmuteMeDirectly() { return hostCohostCanUnmuteMe; }
    public boolean getLoudSpeakerStatus() { return loudSpeakerOn; }
    public void setMutebySelfFlag(boolean muted) { mutebySelf = muted; }
    public void setPreferedLoudSpeakerStatus(int status) { preferedLoudSpeakerStatus = status; }
    public boolean stopAudio() { calls.add("stopAudio"); return stopAudioResult; }
    public void unSelectMicrophone() { calls.add("unSelectMicrophone"); }

    public boolean turnOnOffAudioSession(boolean on) {
        sessionOn = on;
        return sessionResult;
    }
}
