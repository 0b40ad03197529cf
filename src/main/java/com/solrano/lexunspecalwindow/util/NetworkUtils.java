/*
 * Reports whether the system has an active network that is available. A null context, a missing
 * ConnectivityManager, no active network, or any thrown Error or Exception all give false, so
 * callers need no try block.
 */
package com.solrano.lexunspecalwindow.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类。
 */
public class NetworkUtils {
    /**
     * 判断网络是否可用。
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Error | Exception e) {
        }
        return false;
    }
}
