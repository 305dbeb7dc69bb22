// Stand-in for the meeting client's screen: the intent actions it answers.
package com.belrozo.videobox.confapp.param;

public class ZMConfIntentParam {
    public static final String ACTION_RETURN_TO_CONF = "videobox.intent.action.RETURN_TO_CONF";
    public static final String ACTION_RETURN_TO_PLIST = "videobox.intent.action.RETURN_TO_PLIST";
    public static final String ACTION_RETURN_TO_CONF_SHARE = "videobox.intent.action.RETURN_TO_CONF_SHARE";
}
