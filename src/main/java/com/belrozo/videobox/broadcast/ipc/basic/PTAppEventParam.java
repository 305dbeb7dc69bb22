/*
 * Bundles an int event code with a long result for sending between processes: writeToParcel writes
 * the int and then the long, and the Parcel constructor, reached via CREATOR, reads them back in
 * that order.
 */
package com.belrozo.videobox.broadcast.ipc.basic;

import android.os.Parcel;
import android.os.Parcelable;

public final class PTAppEventParam implements Parcelable {
    public static final Creator<PTAppEventParam> CREATOR = new Creator() {
        private static PTAppEventParam fromParcel(Parcel in) {
            return new PTAppEventParam(in);
        }

        private static PTAppEventParam[] newArrayOf(int size) {
            return new PTAppEventParam[size];
        }

        @Override
        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public final Object createFromParcel(Parcel in) {
            return fromParcel(in);
        }
    };
    /**
     * These fields are package-private, so classes in this package can change them after
     * construction without a setter.
     */
    int ptEvent;
    long result;

    public PTAppEventParam(int ptEvent, long result) {
        this.ptEvent = ptEvent;
        this.result = result;
    }

    public final int getPtEvent() {
        return this.ptEvent;
    }

    public final long getResult() {
        return this.result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(this.ptEvent);
        dst.writeLong(this.result);
    }

    protected PTAppEventParam(Parcel in) {
        // The int must be read before the long; reading the long first would join the int's 4
        // bytes with 4 bytes of result and corrupt both values.
        this.ptEvent = in.readInt();
        this.result = in.readLong();
    }

    @Override
    public final String toString() {
        return "ZmPTAppEventParam{ptEvent=" + this.ptEvent + ", result=" + this.result + '}';
    }
}
