// Stand-in for the meeting engine: the video session, holding what a caller sets.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class VideoSessionMgr {
    public final List<MediaDevice> camList = new ArrayList<>();
    public String defaultDevice;
    public int mcVideoAction;
    public boolean hideNoVideoUserInWallView, previewing, videoStarted;
    public boolean defaultDeviceMirrored;
    /** The camera shared as content, null when none. */
    public String shareDevice;
    /** Device commands asked, in order, e.g. "nativeStartPreviewDevice 3 cam0" or "rotateDevice 1 3". */
    public final List<String> calls = new ArrayList<>();

    public List<MediaDevice> getCamList() { return camList; }
    public int getNumberOfCameras() { return camList.size(); }
    public String getDefaultDevice() { return defaultDevice; }
    public int getMcVideoAction() { return mcVideoAction; }
    public boolean hideNoVideoUserInWallView() { return hideNoVideoUserInWallView; }
    public boolean isPreviewing() { return previewing; }
    public boolean isVideoStarted() { return videoStarted; }

    public void nativeSetDefaultDevice(String cameraId, boolean mirrored) {
        calls.add("nativeSetDefaultDevice " + cameraId + " " + mirrored);
        defaultDevice = cameraId;
        defaultDeviceMirrored = mirrored;
    }

    /** Starts the preview of a listed camera into the renderer; false for a camera not listed. */
    public boolean nativeStartPreviewDevice(long renderInfo, String cameraId) {
        calls.add("nativeStartPreviewDevice " + renderInfo + " " + cameraId);
        if (!hasCamera(cameraId)) return false;
        previewing = true;
        return true;
    }

    public void nativeStopPreviewDevice(long renderInfo) {
        calls.add("nativeStopPreviewDevice " + renderInfo);
        previewing = false;
    }

    /** Shares a listed camera into the renderer; false for a camera not listed. */
    public boolean startShareDevice(long renderInfo, String cameraId) {
        calls.add("startShareDevice " + renderInfo + " " + cameraId);
        if (!hasCamera(cameraId)) return false;
        shareDevice = cameraId;
        return true;
    }

    public void stopShareDevice(long renderInfo) {
        calls.add("stopShareDevice " + renderInfo);
        shareDevice = null;
    }

    public void rotateDevice(int rotation, long renderInfo) { calls.add("rotateDevice " + rotation + " " + renderInfo); }
    public void clearRenderer(long renderInfo) { calls.add("clearRenderer " + renderInfo); }

    private boolean hasCamera(String cameraId) {
        for (MediaDevice device : camList) {
            if (device.getDeviceId().equals(cameraId)) return true;
        }
        return false;
    }
}
