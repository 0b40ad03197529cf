/*
 * Turns raw touch events into swipe and tap callbacks on a SwipeListener. Callers feed each event
 * to handleTouch, which records the down point, stores the down-to-up distance in p, and forwards
 * the event to a GestureDetector. onFling reports horizontal swipes, and DoubleTapListener reports
 * taps, dropping single taps whose p exceeds 1. The constructor switches long-press detection off.
 */
package com.solrano.fleamarket.view;

import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureDetector implements GestureDetector.OnGestureListener {
    
    private GestureDetector gestureDetector;
    
    private int minFlingDistance = 200;
    private int maxFlingOffset = 100;
    
    private LongPressListener longPressListener;
    
    /**
     * Package-visible so that DoubleTapListener can call it.
     */
    SwipeListener swipeListener;
    
    int downX;
    int downY;
    
    /**
     * Straight-line distance in pixels between the last down and up points; DoubleTapListener
     * reads it.
     */
    float p = 0;
    
    public SwipeGestureDetector() {
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);
        
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
    }
    
    /**
     * Replaces the defaults that onFling uses: 200 px of horizontal travel and 100 px of vertical
     * drift.
     */
    public void setFlingThresholds(final int minFlingDistance,
            final int maxFlingOffset) {
        this.minFlingDistance = minFlingDistance;
        this.maxFlingOffset = maxFlingOffset;
    }
    
    public void setSwipeListener(final SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
    
    public boolean handleTouch(final MotionEvent event) {
        int action = event.getAction();
        
        int x = (int) event.getX();
        int y = (int) event.getY();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                int px = x - downX;
                int py = y - downY;
                // A down at (100, 50) and an up at (103, 54) give px 3 and py 4, so p is 5.
                p = FloatMath.sqrt(px * px + py * py);
                Log.d("lx", "p:" + p);
                break;
            default:
                break;
        }

        // p is updated before the event reaches the detector, so the tap callbacks see the current
        // gesture's distance.
        return gestureDetector.onTouchEvent(event);
    }
    
    public boolean onDown(final MotionEvent e) {
        return false;
    }
    
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        // Positive when the finger moved left. A start at raw x 100 and an end at 400 give -300,
        // which passes the default of 200 and calls onSwipeLeft. Vertical drift must stay strictly
        // below maxFlingOffset, and horizontal travel must be at least minFlingDistance.
        int flingLength = (int) (e1.getRawX() - e2.getRawX());
        int flingHeight = (int) (e1.getRawY() - e2.getRawY());
        boolean handled = false;
        
        if (swipeListener != null && (Math.abs(flingHeight) < maxFlingOffset)) {
            if (Math.abs(flingLength) >= minFlingDistance) {
                if (flingLength < 0) {
                    swipeListener.onSwipeLeft();
                } else {
                    swipeListener.onSwipeRight();
                }
                handled = true;
            }
        }
        return handled;
    }
    
    public void onLongPress(final MotionEvent e) {
        if (longPressListener != null) {
            longPressListener.onLongPressed(e);
        }
    }
    
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
            final float distanceX, final float distanceY) {
        return false;
    }
    
    public void onShowPress(final MotionEvent e) {
    }
    
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }
}
