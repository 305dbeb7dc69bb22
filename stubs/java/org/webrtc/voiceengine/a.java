// Stand-in for the voice engine: its Bluetooth SCO state, as a caller sets it.
package org.webrtc.voiceengine;

public class a {
    public static int bluetoothScoState;

    public static int a() { return bluetoothScoState; }
}
