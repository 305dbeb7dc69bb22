package com.gallanix.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gallanix.progressreport285.R;

/**
 * Small helpers shared by the screens: connectivity, fragment switching in the home screens,
 * links, downloads and number masking.
 */
public class Utils {

    /**
     * Returns false when there is no connectivity service or no active network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Marks the given item of the home screen's bottom navigation as the current one, without
     * selecting it again.
     */
    public static void setBottomNavigationPostion(AppCompatActivity activity, int menuItemId) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Screens without this view or item are left unchanged.
        if (navigation != null && navigation.getMenu().findItem(menuItemId) != null) {
            // setChecked only marks the item and does not call the selection listener.
            navigation.getMenu().findItem(menuItemId).setChecked(true);
        }
    }

    /**
     * Shows the fragment in the home screen's frame_container; back returns to the one before.
     */
    public static void loadFragment(AppCompatActivity activity, Fragment fragment, String tag) {
        // Every call adds a back stack entry under tag, so repeated loads stack up.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves the file at url into Downloads through the system's download manager.
     */
    public static void DownloadReport(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the URL's last path segment, e.g. "report.pdf" for
        // ".../files/report.pdf".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns once queued. The system downloads in the background and notifies on completion.
        manager.enqueue(request);
    }

    /**
     * Masks all but the last two digits of a number, e.g. "9876543210" becomes "XXXXXXXX10".
     */
    public static String hideNumberFormat(String number) {
        // Null, blank, "null" or at most two characters come back unchanged. Only digits are
        // masked, e.g. "+91 98" becomes "+XX 98".
        if (isNotNull(number) && number.length() > 2) {
            return number.substring(0, number.length() - 2).replaceAll("[0-9]", "X")
                    + number.substring(number.length() - 2);
        }
        return number;
    }

    public static boolean isNotNull(String value) {
        return Validate.isNotNull(value);
    }
}
