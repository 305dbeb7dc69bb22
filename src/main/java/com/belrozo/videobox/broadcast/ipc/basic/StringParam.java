/*
 * Carries one String between processes as a Parcelable. The String constructor is private, so code
 * outside this class gets instances through CREATOR or the package-visible Parcel constructor.
 */
package com.belrozo.videobox.broadcast.ipc.basic;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParam implements Parcelable {
    public static final Creator<StringParam> CREATOR = new Creator() {
        private static StringParam fromParcel(Parcel in) {
            return new StringParam(in);
        }

        private static StringParam[] newArrayOf(int size) {
            return new StringParam[size];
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
    private String data;

    private StringParam(String data) {
        this.data = data;
    }

    public final String getData() {
        return this.data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // writeString accepts null, and readString returns null for it, so a null value
        // round-trips.
        dst.writeString(this.data);
    }

    protected StringParam(Parcel in) {
        this.data = in.readString();
    }

    @Override
    public final String toString() {
        // The value is quoted, so an empty string shows as '' and a null one as 'null'.
        return "ZmStringParam{data='" + this.data + '\'' + '}';
    }
}
