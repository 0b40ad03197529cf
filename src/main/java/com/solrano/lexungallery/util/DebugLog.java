/*
 * Writes msg as a verbose log under a fixed tag only when show is true.
 */
package com.solrano.lexungallery.util;

import android.util.Log;

public class DebugLog {

    public static boolean enabled = false;
    
    
    public static void log(boolean show, String msg) {
       
         if (show) {
            Log.v("renren", msg);
        }
    }
    
}
