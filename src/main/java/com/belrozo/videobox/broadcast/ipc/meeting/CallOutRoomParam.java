/*
 * Carries a String address and an int device type between processes as a Parcelable: writeToParcel
 * writes the string and then the int, and the Parcel constructor, reached through CREATOR, reads
 * them in the same order.
 */
package com.belrozo.videobox.broadcast.ipc.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallOutRoomParam implements Parcelable {
    public static final Creator<CallOutRoomParam> CREATOR = new Creator() {
        private static CallOutRoomParam fromParcel(Parcel source) {
            return new CallOutRoomParam(source);
        }

        private static CallOutRoomParam[] newArrayOf(int size) {
            return new CallOutRoomParam[size];
        }

        @Override
        public final Object[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public final Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }
    };
    private String address;
    private int deviceType;

    public final String getAddress() {
        return this.address;
    }

    public final int getDeviceType() {
        return this.deviceType;
    }

    public CallOutRoomParam(String address, int deviceType) {
        this.address = address;
        this.deviceType = deviceType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // The string goes first; the Parcel constructor relies on this order, so the two methods
        // must change together.
        dst.writeString(this.address);
        dst.writeInt(this.deviceType);
    }

    protected CallOutRoomParam(Parcel in) {
        // A null address written with writeString comes back as null here.
        this.address = in.readString();
        this.deviceType = in.readInt();
    }

    @Override
    public final String toString() {
        // The address is quoted, so an empty value shows as '' and a null one as 'null'.
        return "ZmCallOutRoomParam{address='" + this.address + '\'' + ", deviceType=" + this.deviceType + '}';
    }
}
