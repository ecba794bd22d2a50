/*
 * Reports whether the device has a connected active network, returning false when the context, the
 * connectivity service or the active network is missing.
 */
package com.galravia.lib.core_components.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // An active network that is not yet connected still gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
