/*
 * Writes non-null strings to the Android log under the tag "LogUtil". sdCardPath is resolved once,
 * when the class loads.
 */
package com.solrano.message.media;

import android.os.Environment;
import android.util.Log;

public class LogUtil {

    public static final String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 记录日志
     * 
     * @param info 日志内容
     */
    public static synchronized void info(String info) {

        if (info != null) {
            Log.i("LogUtil", info);
        }
    }

}
