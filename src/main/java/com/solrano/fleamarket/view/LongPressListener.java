/*
 * Callback for a long press, receiving the motion event that triggered it.
 */
package com.solrano.fleamarket.view;

import android.view.MotionEvent;

public interface LongPressListener {
    void onLongPressed(MotionEvent e);
}
