// Stand-in for the meeting client's screen: the usual kind of conference activity.
package com.belrozo.videobox;

public class ConfActivityNormal extends ConfActivity {
}
