/*
 * Wraps one string from the constructor; the setter is private, so other classes can only read it.
 */
package com.belrozo.videobox.model;

public final class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }
}
