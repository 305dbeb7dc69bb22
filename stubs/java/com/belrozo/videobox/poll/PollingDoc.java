// Stand-in for the meeting engine: a poll, holding the state a caller sets.
package com.belrozo.videobox.poll;

public class PollingDoc {
    public int pollingState;

    public int getPollingState() { return pollingState; }
}
