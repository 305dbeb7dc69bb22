/*
 * Pairs an int type code with a Parcelable payload; the holder itself is not Parcelable, and both
 * values are fixed at construction because no setters exist.
 */
package com.belrozo.videobox.broadcast.ipc;

import android.os.Parcelable;

public final class IpcData<T extends Parcelable> {
    private int type;
    private T data;

    public IpcData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return this.type;
    }

    public final T getData() {
        return this.data;
    }

    @Override
    public final String toString() {
        return "ZmIpcData{mType=" + this.type + ", mData=" + this.data + '}';
    }
}
