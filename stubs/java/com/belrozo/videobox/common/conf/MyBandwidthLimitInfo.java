// Stand-in for the meeting engine: the local user's bandwidth limits, holding what a caller sets.
package com.belrozo.videobox.common.conf;

public class MyBandwidthLimitInfo {
    public boolean disableSendVideo, disableReceiveVideo;

    public MyBandwidthLimitInfo(boolean disableSendVideo, boolean disableReceiveVideo) {
        this.disableSendVideo = disableSendVideo;
        this.disableReceiveVideo = disableReceiveVideo;
    }

    public boolean isDisableSendVideo() { return disableSendVideo; }
    public boolean isDisableReceiveVideo() { return disableReceiveVideo; }
}
