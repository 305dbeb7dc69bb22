// Stand-in for the meeting client's video rendering: what a camera's view hears about the screen's rotation.
package com.belrozo.videobox.confapp.meeting.scene;

public interface ICameraEventListener {
    void onRotationChanged(int rotation);
}
