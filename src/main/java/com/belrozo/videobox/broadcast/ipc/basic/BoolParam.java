/*
 * Carries one boolean between processes as a Parcelable: writeToParcel stores it as a byte, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads that byte back.
 */
package com.belrozo.videobox.broadcast.ipc.basic;

import android.os.Parcel;
import android.os.Parcelable;

public final class BoolParam implements Parcelable {
    /**
     * Android finds this static field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<BoolParam> CREATOR = new Creator() {
        private static BoolParam fromParcel(Parcel in) {
            return new BoolParam(in);
        }

        private static BoolParam[] newArrayOf(int size) {
            return new BoolParam[size];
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
    private boolean data;

    public BoolParam(boolean data) {
        this.data = data;
    }

    public final boolean getData() {
        return this.data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // True is stored as byte 1 and false as 0.
        dst.writeByte((byte) (this.data ? 1 : 0));
    }

    protected BoolParam(Parcel in) {
        // Any nonzero byte reads as true, so a stored 2 would also give true.
        this.data = in.readByte() != 0;
    }

    @Override
    public final String toString() {
        return "ZmBoolParam{data=" + this.data + '}';
    }
}
