/*
 * Carries one int between processes as a Parcelable: writeToParcel writes the 32-bit value, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads it back.
 */
package com.belrozo.videobox.broadcast.ipc.basic;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParam implements Parcelable {
    public static final Creator<IntParam> CREATOR = new Creator() {
        private static IntParam fromParcel(Parcel in) {
            return new IntParam(in);
        }

        private static IntParam[] newArrayOf(int size) {
            return new IntParam[size];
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
    private int data;

    public final int getData() {
        return this.data;
    }

    public IntParam(int data) {
        this.data = data;
    }

    @Override
    public final int describeContents() {
        // Returning 0 reports that no file descriptors are carried, so no special handling is
        // needed when parceling.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(this.data);
    }

    protected IntParam(Parcel in) {
        // Must read exactly what writeToParcel wrote; any added field has to be written and read
        // in the same position in both methods.
        this.data = in.readInt();
    }

    @Override
    public final String toString() {
        return "ZmIntParam{data=" + this.data + '}';
    }
}
