/*
 * Holds a report flag, an int error code and a String description, and parcels them as a byte, an
 * int and a string. FullJmfParam and NetWorkErrorJmfParam extend it and call its writeToParcel and
 * Parcel constructor first, so this layout is also the start of their parcels.
 */
package com.belrozo.videobox.broadcast.ipc.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalJmfParam implements Parcelable {
    public static final Creator<NormalJmfParam> CREATOR = new Creator() {
        private static NormalJmfParam fromParcel(Parcel source) {
            return new NormalJmfParam(source);
        }

        private static NormalJmfParam[] newArrayOf(int size) {
            return new NormalJmfParam[size];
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
    /**
     * These fields are package-private so that subclasses in this package can read and assign them
     * directly when parceling.
     */
    boolean needReportProblem;
    int errorCode;
    String leaveReasonErrorDesc;

    public final String getLeaveReasonErrorDesc() {
        return this.leaveReasonErrorDesc;
    }

    public NormalJmfParam(boolean needReportProblem, int errorCode, String leaveReasonErrorDesc) {
        this.needReportProblem = needReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
    }

    public final boolean getNeedReportProblem() {
        return this.needReportProblem;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // Changing this layout also changes the start of each subclass parcel, because the
        // subclass writers call this method before writing their own fields.
        dst.writeByte((byte) (this.needReportProblem ? 1 : 0));
        dst.writeInt(this.errorCode);
        dst.writeString(this.leaveReasonErrorDesc);
    }

    protected NormalJmfParam(Parcel in) {
        // Any nonzero byte reads as true; the three reads must follow the order of writeToParcel.
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    @Override
    public String toString() {
        // The description is quoted, so an empty one shows as '' and a null one as 'null'.
        return "ZmNormalJmfParam{needReportProblem=" + this.needReportProblem + ", errorCode=" + this.errorCode + ", leaveReasonErrorDesc='" + this.leaveReasonErrorDesc + '\'' + '}';
    }
}
