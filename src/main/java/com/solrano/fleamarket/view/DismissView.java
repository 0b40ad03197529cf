/*
 * Linear layout that reports each touch-down to an OnTouchDismissListener and claims every touch
 * event for itself.
 */
package com.solrano.fleamarket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DismissView extends LinearLayout {

    public OnTouchDismissListener touchListener;

    public DismissView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public DismissView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    public DismissView(final Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (ev != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (touchListener != null) {
                    touchListener.onTouch(ev);
                }
            }

        }
        // Returns true without calling super. Child views therefore never receive touches, the
        // whole gesture keeps being delivered here, and the listener sees only ACTION_DOWN.
        return true;
    }

    /**
     * Same as assigning touchListener directly; null stops the notifications.
     */
    public void setMOnTouchListener(final OnTouchDismissListener touchListener) {
        this.touchListener = touchListener;
    }

}
