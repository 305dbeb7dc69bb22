/*
 * Holds one boolean; the constructor and getter are private, so only this class can create or read
 * it.
 */
package com.belrozo.videobox.model;

public final class FlagHolder {
    private boolean enabled;

    private FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean isEnabled() {
        return this.enabled;
    }
}
