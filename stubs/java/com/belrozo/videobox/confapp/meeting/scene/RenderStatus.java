// Stand-in for the meeting client's video rendering: the states of a rendering view.
package com.belrozo.videobox.confapp.meeting.scene;

public enum RenderStatus {
    Uninitialized, Initialized, Running
}
