// Stand-in for the meeting engine: its audio and video status value types.
package com.belrozo.videobox.confapp;

public final class ConfAppProtos {
    public static class CmmAudioStatus {
        /** 0 computer audio, 1 phone, 2 no audio. */
        public long audiotype;
        public boolean isMuted, isTalking;

        public CmmAudioStatus(long audiotype, boolean isMuted) {
            this.audiotype = audiotype;
            this.isMuted = isMuted;
        }

        public long getAudiotype() { return audiotype; }
        public boolean getIsMuted() { return isMuted; }
        public boolean getIsTalking() { return isTalking; }
    }

    public static class CmmVideoStatus {
        public boolean isSending;

        public boolean getIsSending() { return isSending; }
    }
}
