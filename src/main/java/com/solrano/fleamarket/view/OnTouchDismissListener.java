/*
 * Callback that DismissView calls with each touch-down event it receives.
 */
package com.solrano.fleamarket.view;

import android.view.MotionEvent;

public interface OnTouchDismissListener {
    public void onTouch(MotionEvent ev);
}
