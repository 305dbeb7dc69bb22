// Stand-in for the meeting SDK (us.zoom.sdk): what the SDK is started with.
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String appKey;
    public String appSecret;
    public String domain;
    public boolean enableLog;
}
