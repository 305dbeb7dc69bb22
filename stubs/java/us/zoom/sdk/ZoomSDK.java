// Stand-in for the meeting SDK (us.zoom.sdk), the maker's sign-in and meeting service, which is not
// served: it checks and keeps the key and secret it is started with, reports the result and the
// log-outs to the listeners, and hands out the meeting service. It signs in nowhere.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ZoomSDK {
    /** Result codes reported to the listeners. */
    static final int SUCCESS = 0;
    static final int INVALID_ARGUMENTS = 1;
    static final int NOT_INITIALIZED = 2;

    private static ZoomSDK instance;

    private final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<>();
    private final MeetingService meetingService = new MeetingService(this);
    private ZoomSDKInitParams initParams;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    /**
     * Starts the SDK with the key and secret of the params; both must be given. The result reaches
     * the listener later on the main thread, as the SDK's own start is not done at once.
     */
    public void initialize(Context context, final ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        final int result = params == null || isEmpty(params.appKey) || isEmpty(params.appSecret)
                ? INVALID_ARGUMENTS : SUCCESS;
        initParams = result == SUCCESS ? params : null;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onZoomSDKInitializeResult(result, 0));
        }
    }

    /** True once initialize was given a key and a secret. */
    boolean isInitialized() {
        return initParams != null;
    }

    /** The params of the last successful initialize, or null. */
    public ZoomSDKInitParams getInitParams() {
        return initParams;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (listener != null && !authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }

    /** Ends the session; every listener hears that the log-out succeeded. */
    public boolean logoutZoom() {
        for (ZoomSDKAuthenticationListener listener : new ArrayList<>(authListeners)) {
            listener.onZoomSDKLogoutResult(SUCCESS);
        }
        return true;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
