/*
 * Holds a label, a timestamp and a type code in public fields; the private constructor stores the
 * type unchecked and limits creation to this class.
 */
package com.belrozo.videobox.model;

public final class TimedEntry {
    public static final int  TYPE_ZERO = 0;
    public static final int  TYPE_ONE  = 1;
    public static final int  TYPE_TWO  = 2;
    
    private TimedEntry(String label, long timestamp, int type) {
        this.timestamp = timestamp;
        this.type      = type;
        this.label     = label;
    }

    public String label;
    public long   timestamp;
    public int    type;

}
