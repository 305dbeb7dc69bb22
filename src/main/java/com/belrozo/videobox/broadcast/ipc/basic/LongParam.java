/*
 * Carries one long between processes as a Parcelable: writeToParcel stores all 64 bits, and
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.belrozo.videobox.broadcast.ipc.basic;

import android.os.Parcel;
import android.os.Parcelable;

public final class LongParam implements Parcelable {
    public static final Creator<LongParam> CREATOR = new Creator() {
        private static LongParam fromParcel(Parcel in) {
            return new LongParam(in);
        }

        private static LongParam[] newArrayOf(int size) {
            return new LongParam[size];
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
    private long data;

    public LongParam(long data) {
        this.data = data;
    }

    public final long getData() {
        return this.data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // writeLong keeps values outside the int range intact; for example, 5000000000 arrives
        // unchanged.
        dst.writeLong(this.data);
    }

    protected LongParam(Parcel in) {
        // The read order mirrors writeToParcel, so a new field must be appended to both methods in
        // the same order.
        this.data = in.readLong();
    }

    @Override
    public final String toString() {
        return "ZmLongParam{data=" + this.data + '}';
    }
}
