// Stand-in for the device policy: the mirror-effect policy, as a caller sets it.
package us.belrozo.mdm;

public class MdmPolicy {
    public static boolean mirrorEffectEnabled, mirrorEffectPolicySet;

    public static boolean isMirrorEffectEnabled() { return mirrorEffectEnabled; }
    public static boolean isMirrorEffectPolicySet() { return mirrorEffectPolicySet; }
}
