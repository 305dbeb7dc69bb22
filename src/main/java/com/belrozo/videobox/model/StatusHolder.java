/*
 * Wraps an int status set by the constructor; the constants name 0 and 1, but any int is stored.
 */
package com.belrozo.videobox.model;

public final class StatusHolder {
    public final static int STATUS_NONE    = 0;
    public final static int STATUS_ACTIVE  = 1;

    private int status = 0;

    public StatusHolder(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
    }
}
