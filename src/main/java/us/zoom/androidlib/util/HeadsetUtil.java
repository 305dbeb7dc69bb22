/*
 * Reports the current audio routing from the system AudioManager, which is fetched anew on each
 * call through the application instance. One shared instance serves all callers.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Which headsets the device's audio is routed through now.
 */
public class HeadsetUtil {
    private static final HeadsetUtil instance = new HeadsetUtil();

    public static HeadsetUtil getInstance() {
        return instance;
    }

    private AudioManager audioManager() {
        return (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isWiredHeadsetOn() {
        return audioManager().isWiredHeadsetOn();
    }

    public boolean isBluetoothHeadsetOn() {
        // Counts either a Bluetooth media (A2DP) link or a voice (SCO) link as a Bluetooth
        // headset.
        return audioManager().isBluetoothA2dpOn() || audioManager().isBluetoothScoOn();
    }

    public boolean isBluetoothScoAudioOn() {
        return audioManager().isBluetoothScoOn();
    }

    public boolean isBTAndWiredHeadsetsOn() {
        return isBluetoothHeadsetOn() && isWiredHeadsetOn();
    }
}
