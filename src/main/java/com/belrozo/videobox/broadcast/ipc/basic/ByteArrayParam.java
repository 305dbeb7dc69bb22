/*
 * Carries a byte array between processes as a Parcelable: writeToParcel stores it with its length,
 * and the Parcel constructor, called by CREATOR, builds a new array from those bytes.
 */
package com.belrozo.videobox.broadcast.ipc.basic;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParam implements Parcelable {
    public static final Creator<ByteArrayParam> CREATOR = new Creator() {
        private static ByteArrayParam fromParcel(Parcel in) {
            return new ByteArrayParam(in);
        }

        private static ByteArrayParam[] newArrayOf(int size) {
            return new ByteArrayParam[size];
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
     * getData returns this reference without copying, so callers share and can change the array
     * this object holds.
     */
    byte[] data;

    public ByteArrayParam(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // A null array is written as length -1, which createByteArray reads back as null, so null
        // survives the round trip.
        dst.writeByteArray(this.data);
    }

    protected ByteArrayParam(Parcel in) {
        this.data = in.createByteArray();
    }
}
