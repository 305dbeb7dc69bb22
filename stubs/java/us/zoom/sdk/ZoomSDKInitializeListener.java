// Stand-in for the meeting SDK (us.zoom.sdk): hears the result of starting the SDK (0 = success).
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
