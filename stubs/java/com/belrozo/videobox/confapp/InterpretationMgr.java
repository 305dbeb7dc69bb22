// Stand-in for the meeting engine: the interpretation manager, holding what a caller sets.
package com.belrozo.videobox.confapp;

public class InterpretationMgr {
    public boolean enabled, started, interpreter;

    public boolean isInterpretationEnabled() { return enabled; }
    public boolean isInterpretationStarted() { return started; }
    public boolean isInterpreter() { return interpreter; }
}
