// Stand-in for the voice engine: what the device supports for calls.
package org.webrtc.voiceengine;

import android.content.Context;
import android.content.pm.PackageManager;

public class VoiceEngineCompat {
    public static boolean bluetoothScoSupported;

    public static boolean isBluetoothScoSupported() { return bluetoothScoSupported; }

    public static boolean isFeatureTelephonySupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
