package com.belrozo.videobox.util;

/**
 * The user's choice of how meeting audio connects on joining.
 */
public final class AutoConnectAudioUtil {
    /** Preference key of the choice. */
    public static final String KEY = "auto_connect_audio";

    private AutoConnectAudioUtil() {
    }

    /** 0 or 1 offer computer audio, 2 calls the user's phone, 3 decides by the data network. */
    public static int getAutoConnectType() {
        // With nothing saved under KEY the type is 0, which offers computer audio.
        return PreferenceUtil.readIntValue(KEY, 0);
    }
}
