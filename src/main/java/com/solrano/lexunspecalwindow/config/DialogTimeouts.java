/*
 * Holds the delays, in milliseconds, used by the dialog helpers.
 */
package com.solrano.lexunspecalwindow.config;

/**
 * 
 * 表示提示框默认超时时间的数据类。
 * 
 */
public class DialogTimeouts {
    public static int shortDelay = 2000;
    public static int loadingTimeout = 15000;
}
