// Stand-in for the voice engine: its hold on the phone's audio, recording the disable asked.
package com.belrozo.videobox.util;

public class PhoneAudioUtil {
    public static boolean disabled, temporarilyDisabled;

    public static void disablePhoneAudio() { disabled = true; }
    public static boolean isTemporarilyDisabled() { return temporarilyDisabled; }
}
