/*
 * Extends NormalJmfParam with a settable last network error code. writeToParcel calls the base
 * writer, then appends that code and the three base fields again. The Parcel constructor lets
 * super(in) read the first block and then reads the rest in the same order.
 */
package com.belrozo.videobox.broadcast.ipc.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public final class NetWorkErrorJmfParam extends NormalJmfParam {
    public static final Creator<NetWorkErrorJmfParam> CREATOR = new Creator() {
        private static NetWorkErrorJmfParam fromParcel(Parcel source) {
            return new NetWorkErrorJmfParam(source);
        }

        private static NetWorkErrorJmfParam[] newArrayOf(int size) {
            return new NetWorkErrorJmfParam[size];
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
     * Not set by the constructor; it stays 0 unless setLastNetworkErrorCode is called.
     */
    int lastNetworkErrorCode;

    public final int getLastNetworkErrorCode() {
        return this.lastNetworkErrorCode;
    }

    public final void setLastNetworkErrorCode(int lastNetworkErrorCode) {
        this.lastNetworkErrorCode = lastNetworkErrorCode;
    }

    public NetWorkErrorJmfParam(boolean needReportProblem, int errorCode, String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // This call must stay first so that its byte, int and string line up with the super(in)
        // call in the Parcel constructor.
        super.writeToParcel(dst, flags);
        dst.writeInt(this.lastNetworkErrorCode);
        dst.writeByte((byte) (this.needReportProblem ? 1 : 0));
        dst.writeInt(this.errorCode);
        dst.writeString(this.leaveReasonErrorDesc);
    }

    protected NetWorkErrorJmfParam(Parcel in) {
        super(in);
        // Reading continues where super(in) stopped, so this int must match the one written right
        // after the base block.
        this.lastNetworkErrorCode = in.readInt();
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ZmNetWorkErrorJmfParamParam{lastNetworkErrorCode=" + this.lastNetworkErrorCode + ", needReportProblem=" + this.needReportProblem + ", errorCode=" + this.errorCode + ", leaveReasonErrorDesc='" + this.leaveReasonErrorDesc + '\'' + '}';
    }
}
