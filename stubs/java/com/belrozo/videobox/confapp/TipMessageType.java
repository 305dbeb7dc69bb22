// Stand-in for the meeting engine: the kinds of tip the meeting client shows.
package com.belrozo.videobox.confapp;

public enum TipMessageType {
    TIP_AUDIO_MUTED_BY_HOST, TIP_AUDIO_MUTED_BY_HOST_MUTEALL, TIP_AUDIO_UNMUTED_BY_HOST, TIP_AUDIO_UNMUTED_BY_HOST_UNMUTEALL
}
