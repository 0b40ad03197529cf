/*
 * Double-tap handler for SwipeGestureDetector that turns detector callbacks into SwipeListener
 * calls. It reports an event as handled only when a listener is set.
 */
package com.solrano.fleamarket.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final SwipeGestureDetector owner;

    DoubleTapListener(final SwipeGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        Log.d("lx", "e.getaction3:" + e.getAction());
        boolean handled = false;
        if (owner.swipeListener != null) {
            owner.swipeListener.onDoubleTapped();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        Log.d("lx", "e.getaction2:" + e.getAction());
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        boolean handled = false;
        // p is the distance between the last down and up points, set in handleTouch. For a down at
        // (10,10) and an up at (11,12), p is about 2.24, so the tap is dropped.
        if (owner.p > 1) {// 如果移动的距离大于1的话，不进行点击

        } else {
            if (owner.swipeListener != null) {
                owner.swipeListener.onSingleTapped();
                handled = true;
            }
        }
        return handled;
    }
}
