/*
 * Carries a join flag, an int reason and a String name between processes as a Parcelable.
 * writeToParcel writes them as a byte, an int and a string, and the Parcel constructor, called
 * through CREATOR, reads them back in the same order. The values are set only by the constructors
 * because no setters exist.
 */
package com.belrozo.videobox.broadcast.ipc.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public final class BoStatusParam implements Parcelable {
    public static final Creator<BoStatusParam> CREATOR = new Creator() {
        private static BoStatusParam fromParcel(Parcel source) {
            return new BoStatusParam(source);
        }

        private static BoStatusParam[] newArrayOf(int size) {
            return new BoStatusParam[size];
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
    private boolean isJoin;
    private int joinReason;
    private String boMeetingName;

    public BoStatusParam(boolean isJoin, int joinReason, String boMeetingName) {
        this.isJoin = isJoin;
        this.joinReason = joinReason;
        this.boMeetingName = boMeetingName;
    }

    public final boolean getIsJoin() {
        return this.isJoin;
    }

    public final int getJoinReason() {
        return this.joinReason;
    }

    public final String getBoMeetingName() {
        return this.boMeetingName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // This order is the parcel layout: a byte, then an int, then a string. Reordering this
        // method or the Parcel constructor alone would shift every later read.
        dst.writeByte((byte) (this.isJoin ? 1 : 0));
        dst.writeInt(this.joinReason);
        dst.writeString(this.boMeetingName);
    }

    protected BoStatusParam(Parcel in) {
        // Any nonzero byte reads as true.
        this.isJoin = in.readByte() != 0;
        this.joinReason = in.readInt();
        // readString returns null when null was written, so boMeetingName can be null after
        // unparceling.
        this.boMeetingName = in.readString();
    }

    @Override
    public final String toString() {
        return "ZmBoStatusParam{isJoin=" + this.isJoin + ", mJoinReason=" + this.joinReason + ", mBoMeetingName='" + this.boMeetingName + '\'' + '}';
    }
}
