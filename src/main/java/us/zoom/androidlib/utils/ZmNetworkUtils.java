/*
 * Classifies the active network for callers that only need to know whether data can flow and over
 * what kind of link.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's data network.
 */
public final class ZmNetworkUtils {

    private ZmNetworkUtils() {
    }

    public static boolean hasDataNetwork(Context context) {
        // True for codes 1 to 3, that is, for any connected network.
        return getDataNetworkType(context) != 0;
    }

    /** 0 no connected network, 1 Wi-Fi or Ethernet, 2 mobile data, 3 another kind. */
    public static int getDataNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                // Other types, such as Bluetooth tethering or VPN, fall here.
                return 3;
        }
    }
}
