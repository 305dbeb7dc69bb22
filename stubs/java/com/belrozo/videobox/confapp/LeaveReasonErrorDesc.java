// Stand-in for the meeting engine: the description of why a meeting was left, as the engine reports it.
package com.belrozo.videobox.confapp;

public class LeaveReasonErrorDesc {
    public String json;

    public LeaveReasonErrorDesc(String json) { this.json = json; }

    public String toJson() { return json; }
}
