// Stand-in for the device policy: the audio policies, as a caller sets them.
package us.belrozo.mdm;

public class ZMPolicyUIHelper {
    public static boolean disableAutoConnectAudio, disableDeviceAudio;

    public static boolean isDisableAutoConnectAudio() { return disableAutoConnectAudio; }
    public static boolean isDisableDeviceAudio() { return disableDeviceAudio; }
}
