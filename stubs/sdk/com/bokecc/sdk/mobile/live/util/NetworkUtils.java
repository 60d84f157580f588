// Stand-in for the CC (bokecc) live SDK's network checks.
package com.bokecc.sdk.mobile.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.logging.ELog;

import java.net.URI;

public final class NetworkUtils {
    private static String lastHost;

    private NetworkUtils() {
    }

    /**
     * Asks the engine's context. The stand-in cloud runs in this process, so with no context to ask
     * (the app never initialises the engine for live rooms) the link to it counts as up.
     */
    public static boolean isNetworkAvailable() {
        Context context = DWLiveEngine.getInstance().getContext();
        return context == null || isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Notes the host now being played from (the SDK reports it with its play statistics).
     */
    public static void updateINetAddress(String url) {
        try {
            lastHost = url == null ? null : new URI(url).getHost();
        } catch (Exception e) {
            lastHost = null;
        }
        ELog.i("NetworkUtils", "play host: " + lastHost);
    }
}
