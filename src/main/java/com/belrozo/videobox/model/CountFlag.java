/*
 * Mutable pair of a count and a flag, both public and set by the constructor.
 */
package com.belrozo.videobox.model;

public final class CountFlag {
    public int  count;
    public boolean flagged = false;


    public CountFlag(int count, boolean flag) {
        this.count      = count;
        this.flagged    = flag;
    }
}
