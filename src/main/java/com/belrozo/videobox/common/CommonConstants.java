package com.belrozo.videobox.common;

/**
 * Constants shared by the meeting screens.
 */
public final class CommonConstants {
    /** Participants shown in the first part of the participant list before the rest goes to the second. */
    public static final int PLIST_FIRST_LIST_MAX_SIZE = 10;

    /**
     * Holds only constants, so it is never instantiated.
     */
    private CommonConstants() {
    }
}
