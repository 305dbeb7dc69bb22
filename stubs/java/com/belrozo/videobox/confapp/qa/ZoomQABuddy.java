// Stand-in for the meeting engine: a Q&A attendee, holding what a caller sets.
package com.belrozo.videobox.confapp.qa;

public class ZoomQABuddy {
    public boolean guest;

    public boolean isGuest() { return guest; }
}
