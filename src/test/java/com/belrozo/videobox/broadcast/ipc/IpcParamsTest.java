/*
 * Round-trips each IPC param type through an Android Parcel under Robolectric and checks that
 * every field comes back. The helper writes each param with writeParcelable, rewinds, and reads it
 * back through the class's CREATOR. It then checks that the read used up exactly the bytes
 * written, so a writeToParcel and a createFromParcel that disagree on field order or count fail
 * here. The single test covers the basic params, the breakout and call-out params, and the three
 * leave-reason params, including the base fields they share.
 */
package com.belrozo.videobox.broadcast.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.broadcast.ipc.basic.BoolParam;
import com.belrozo.videobox.broadcast.ipc.basic.ByteArrayParam;
import com.belrozo.videobox.broadcast.ipc.basic.IntParam;
import com.belrozo.videobox.broadcast.ipc.basic.LongParam;
import com.belrozo.videobox.broadcast.ipc.basic.PTAppEventParam;
import com.belrozo.videobox.broadcast.ipc.basic.StringParam;
import com.belrozo.videobox.broadcast.ipc.meeting.BoStatusParam;
import com.belrozo.videobox.broadcast.ipc.meeting.CallOutRoomParam;
import com.belrozo.videobox.broadcast.ipc.meeting.FullJmfParam;
import com.belrozo.videobox.broadcast.ipc.meeting.NetWorkErrorJmfParam;
import com.belrozo.videobox.broadcast.ipc.meeting.NormalJmfParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each IPC param crosses a Parcel as Android carries it, rebuilt through its CREATOR.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcParamsTest {

    /** Writes the param with its class name and reads it back as Android does, through CREATOR. */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T across(T param) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable puts the class name ahead of the fields, and readParcelable needs
            // that name to find the CREATOR.
            parcel.writeParcelable(param, 0);
            // Rewinds to the start; without this the read would begin after the written data.
            parcel.setDataPosition(0);
            T read = (T) parcel.readParcelable(IpcParamsTest.class.getClassLoader());
            // A position equal to the size means createFromParcel read every byte that was written
            // and no more.
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            return read;
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when an assertion
            // throws.
            parcel.recycle();
        }
    }

    @Test
    public void paramsComeBackThroughTheirCreators() {
        // The IpcData wrapper keeps its type number as given; only the wrapped IntParam crosses
        // the parcel.
        IpcData<IntParam> leave = new IpcData<>(16, new IntParam(7));
        assertEquals(16, leave.getType());
        assertEquals(7, across(leave.getData()).getData());

        assertTrue(across(new BoolParam(true)).getData());
        assertArrayEquals(new byte[] {1, 2}, across(new ByteArrayParam(new byte[] {1, 2})).getData());
        // A null array must come back as null, not as an empty array.
        assertNull(across(new ByteArrayParam(null)).getData());
        // 1L << 40 is 1099511627776, above the int range, so a param that wrote only an int would
        // fail here.
        assertEquals(1L << 40, across(new LongParam(1L << 40)).getData());
        PTAppEventParam event = across(new PTAppEventParam(3, -9L));
        assertEquals(3, event.getPtEvent());
        assertEquals(-9L, event.getResult());

        // StringParam is built here by its CREATOR from a parcel holding one string, then sent
        // across like the others.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("room");
        parcel.setDataPosition(0);
        assertEquals("room", across(StringParam.CREATOR.createFromParcel(parcel)).getData());
        parcel.recycle();

        BoStatusParam bo = across(new BoStatusParam(true, 2, "Room 1"));
        assertTrue(bo.getIsJoin());
        assertEquals(2, bo.getJoinReason());
        assertEquals("Room 1", bo.getBoMeetingName());
        CallOutRoomParam callOut = across(new CallOutRoomParam("sip:room", 4));
        assertEquals("sip:room", callOut.getAddress());
        assertEquals(4, callOut.getDeviceType());

        NormalJmfParam normal = across(new NormalJmfParam(true, 5, "{}"));
        assertEquals(5, normal.getErrorCode());
        // FullJmfParam adds a participant limit and a live URL on top of the base leave fields;
        // both the setter values and the constructor values must survive.
        FullJmfParam full = new FullJmfParam(false, 6, "{\"r\":1}");
        full.setParticipantLimits(100);
        full.setWlsUrl("https://example.invalid/live");
        FullJmfParam fullRead = across(full);
        assertEquals(100, fullRead.getParticipantLimits());
        assertEquals("https://example.invalid/live", fullRead.getWlsUrl());
        assertEquals(6, fullRead.getErrorCode());
        assertEquals("{\"r\":1}", fullRead.getLeaveReasonErrorDesc());
        // A null description is written and read without failing, and the added last network error
        // code comes back along with the base need-report flag and error code.
        NetWorkErrorJmfParam network = new NetWorkErrorJmfParam(true, 8, null);
        network.setLastNetworkErrorCode(104);
        NetWorkErrorJmfParam networkRead = across(network);
        assertEquals(104, networkRead.getLastNetworkErrorCode());
        assertTrue(networkRead.getNeedReportProblem());
        assertEquals(8, networkRead.getErrorCode());
    }
}
