// Stand-in for the meeting engine: the video session, holding what a caller sets.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class VideoSessionMgr {
    public final List<MediaDevice> camList = new ArrayList<>();
    public String defaultDevice;
    public int mcVideoAction;
    public boolean hideNoVideoUserInWallView, previewing, videoStarted;

    public List<MediaDevice> getCamList() { return camList; }
    public int getNumberOfCameras() { return camList.size(); }
    public String getDefaultDevice() { return defaultDevice; }
    public int getMcVideoAction() { return mcVideoAction; }
    public boolean hideNoVideoUserInWallView() { return hideNoVideoUserInWallView; }
    public boolean isPreviewing() { return previewing; }
    public boolean isVideoStarted() { return videoStarted; }
}
