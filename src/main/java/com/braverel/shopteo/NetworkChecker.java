/*
 * Singleton that reports whether the device has an active, connected network.
 */
package com.braverel.shopteo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private static NetworkChecker instance;
    private static Context appContext;
    private ConnectivityManager connectivityManager;

    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        // Each call replaces the stored context with the application context, so no activity is
        // kept after it closes.
        appContext = context.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        boolean z = false;
        // Any exception, such as a null context before the first getInstance, yields false.
        try {
            // Fetched on every call from whichever context was stored last.
            this.connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            // Requires a network that is both available and connected; a null active network means
            // offline.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (activeNetworkInfo.isConnected()) {
                    z = true;
                }
            }
            return z;
        } catch (Exception ignored) {
            return false;
        }
    }
}
