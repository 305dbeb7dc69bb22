// Stand-in for the meeting client's screen: the integrations screen.
package com.belrozo.videobox;

import android.app.Activity;

public class IntegrationActivity extends Activity {
    public static final String ACTION_OPEN_INTEGRATION = "videobox.intent.action.OPEN_INTEGRATION";
}
