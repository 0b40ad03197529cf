/*
 * Keeps the Handler passed in at construction together with its own Timer, which is created along
 * with the object.
 */
package com.solrano.message.location.ui;

import android.os.Handler;

import java.util.Timer;

public class RefreshTimer {

    private final Timer mTimer = new Timer();
    private Handler handler;

    public RefreshTimer(Handler handler) {
        this.handler = handler;
    }
}
