// Stand-in for the meeting client's screen: a video scene.
package com.belrozo.videobox.view.video;

public class VideoScene {
}
