package com.belrozo.videobox.broadcast;

import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.broadcast.ipc.IpcData;

/**
 * Sends IPC messages from the meeting to the app's main side as broadcasts within the app: the
 * message type and its Parcelable payload travel as extras of an ACTION intent.
 */
public final class ZmPtBroadCastReceiver {
    public static final String ACTION = "videobox.intent.action.PT_IPC";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";

    private ZmPtBroadCastReceiver() {
    }

    /** Sends the message; the name is the one the library's callers use. */
    public static void a(Context context, IpcData<?> ipcData) {
        Intent intent = new Intent(ACTION);
        // Restricting the intent to this package keeps the broadcast inside the app, so other apps
        // listening for ACTION never receive the payload.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, ipcData.getType());
        intent.putExtra(EXTRA_DATA, ipcData.getData());
        context.sendBroadcast(intent);
    }
}
