/*
 * Groups a text, a long timestamp and a flag in public mutable fields, all set by the constructor.
 */
package com.belrozo.videobox.model;

public final class TimestampedEntry {
    public              boolean flagged;
    public              long    timestamp;
    public              String  text;

    public TimestampedEntry(String text, long timestamp, boolean flagged) {
        this.timestamp = timestamp;
        this.flagged   = flagged;
        this.text      = text;
    }
}
