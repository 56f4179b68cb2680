/*
 * Wraps ConnectivityManager queries: isOnline checks for a connected active network,
 * isMobileInetWorking for mobile data with Wi-Fi down.
 */
package ru.zallalin.androidmobile.network.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which is treated as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public boolean isMobileInetWorking(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mbInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // True only when Wi-Fi is neither connected nor connecting while mobile is connected
            // or connecting; with both up the result is false.
            return !nInfo.isConnectedOrConnecting() && mbInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
