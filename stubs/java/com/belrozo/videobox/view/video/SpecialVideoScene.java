// Stand-in for the meeting client's screen: the special video scene, holding whether it is active.
package com.belrozo.videobox.view.video;

public class SpecialVideoScene extends VideoScene {
    public boolean active;

    public boolean isActive() { return active; }
}
