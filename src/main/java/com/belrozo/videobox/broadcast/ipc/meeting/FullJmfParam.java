/*
 * Extends NormalJmfParam with a participant limit and a URL, both settable after construction.
 * writeToParcel runs the base writer, then appends the limit, the URL and the three base fields
 * once more. The Parcel constructor lets super(in) read the first block and then reads the rest in
 * the same sequence.
 */
package com.belrozo.videobox.broadcast.ipc.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullJmfParam extends NormalJmfParam {
    /**
     * This field hides the base class CREATOR, so unparceling through FullJmfParam.CREATOR reads
     * the longer layout of this subclass.
     */
    public static final Creator<FullJmfParam> CREATOR = new Creator() {
        private static FullJmfParam fromParcel(Parcel source) {
            return new FullJmfParam(source);
        }

        private static FullJmfParam[] newArrayOf(int size) {
            return new FullJmfParam[size];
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
     * Starts at -1 and is not set by the constructor, so -1 is parceled unless
     * setParticipantLimits is called first.
     */
    int participantLimits = -1;
    String wlsUrl;

    public final int getParticipantLimits() {
        return this.participantLimits;
    }

    public final void setParticipantLimits(int participantLimits) {
        this.participantLimits = participantLimits;
    }

    public final String getWlsUrl() {
        return this.wlsUrl;
    }

    public final void setWlsUrl(String wlsUrl) {
        this.wlsUrl = wlsUrl;
    }

    public FullJmfParam(boolean needReportProblem, int errorCode, String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }

    @Override
    public final void writeToParcel(Parcel dst, int flags) {
        // The base block must be written first, because the Parcel constructor calls super(in)
        // before anything else.
        super.writeToParcel(dst, flags);
        dst.writeInt(this.participantLimits);
        dst.writeString(this.wlsUrl);
        dst.writeByte((byte) (this.needReportProblem ? 1 : 0));
        dst.writeInt(this.errorCode);
        dst.writeString(this.leaveReasonErrorDesc);
    }

    protected FullJmfParam(Parcel in) {
        super(in);
        // super(in) has already read the first byte, int and string, so reading resumes at
        // participantLimits; the three reads after wlsUrl assign the base fields again from the
        // later copy.
        this.participantLimits = in.readInt();
        this.wlsUrl = in.readString();
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    @Override
    public final String toString() {
        return "ZmFullJmfParamParam{mParticipantLimits=" + this.participantLimits + ", mWlsUrl='" + this.wlsUrl + '\'' + ", needReportProblem=" + this.needReportProblem + ", errorCode=" + this.errorCode + ", leaveReasonErrorDesc='" + this.leaveReasonErrorDesc + '\'' + '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
