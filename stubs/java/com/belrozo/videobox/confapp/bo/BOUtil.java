// Stand-in for the meeting engine: breakout-room state, from the conference manager's BOMgr and what a caller sets.
package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.ConfMgr;

public class BOUtil {
    public static boolean inBOController;
    public static int boControlStatus;
    public static String myBOMeetingName;

    public static boolean isInBOMeeting() {
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        return boMgr != null && boMgr.isInBOMeeting();
    }

    public static boolean isInBOController() { return inBOController; }
    public static int getBOControlStatus() { return boControlStatus; }
    public static String getMyBOMeetingName(int style) { return myBOMeetingName; }
}
