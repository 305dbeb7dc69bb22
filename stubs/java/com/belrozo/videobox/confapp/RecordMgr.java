// Stand-in for the meeting engine: the cloud recording manager, holding its recording state.
package com.belrozo.videobox.confapp;

public class RecordMgr {
    public boolean canControlCMR, canStartCMR, inProgress, paused;
    /** The argument of the last stopRecord call, null before any. */
    public Boolean stoppedCloud;

    public boolean canControlCMR() { return canControlCMR; }
    public boolean canStartCMR() { return canStartCMR; }
    public boolean isCMRInProgress() { return inProgress; }
    public boolean isCMRPaused() { return paused; }

    public boolean startCMR() {
        inProgress = true;
        return true;
    }

    public boolean pauseCMR() {
        paused = true;
        return true;
    }

    public boolean resumeCMR() {
        paused = false;
        return true;
    }

    public boolean stopRecord(boolean cloud) {
        stoppedCloud = cloud;
        inProgress = false;
        paused = false;
        return true;
    }
}
