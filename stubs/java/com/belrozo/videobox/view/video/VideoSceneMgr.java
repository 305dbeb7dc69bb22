// Stand-in for the meeting client's screen: its video scenes, holding the active one.
package com.belrozo.videobox.view.video;

public class VideoSceneMgr {
    public VideoScene activeScene;

    public VideoScene getActiveScene() { return activeScene; }
}
