// Stand-in for the meeting engine: the main app's delegate, holding whether the meeting is presented to a room.
package com.belrozo.videobox.ptapp.delegate;

public class PTAppDelegation {
    public static PTAppDelegation instance = new PTAppDelegation();

    public boolean presentingToRoom;
    /** The argument of the last stopPresentToRoom call, null before any. */
    public Boolean stoppedPresentToRoom;

    public static PTAppDelegation getInstance() { return instance; }

    public boolean isPresentingToRoom() { return presentingToRoom; }

    public void stopPresentToRoom(boolean leave) {
        stoppedPresentToRoom = leave;
        presentingToRoom = false;
    }
}
