/*
 * Watches touches passing through this layout and treats a mostly horizontal swipe to the right as
 * a request to leave. dispatchTouchEvent records the down point and tests the up point against
 * thresholds that initSlideOut scales by density. It then plays the slide-out animation, whose end
 * callback calls the ExitListener; when no animation was loaded, the listener is called at once.
 * Swipes are ignored while no listener is set.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solrano.lexunspecalwindow.Anims;

/**
 * 
 *         向右滑动退出界面的LinearLayout，动画结束后通知ExitListener.
 */
public class AnimLinearlayoutNew extends LinearLayout implements Animation.AnimationListener {

    private Animation slideOutAnimation;

    private float minSwipeDistance = 0;
    private float maxVerticalOffset = 0;

    // 左右最低需要滑过的距离
    private final int minSwipeWidth = 100;
    // 最大的上下滑动的距离
    private final int maxSwipeHeight = 100;

    /**
     * 滑动退出的监听.
     */
    private ExitListener exitListener;

    float downX;
    float upX;
    float downY;
    float upY;

    public AnimLinearlayoutNew(Context context) {
        this(context, null);
    }

    public AnimLinearlayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSlideOut(context);
    }

    public AnimLinearlayoutNew(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * 初始化滑动类.
     * 
     * @param context
     */
    private void initSlideOut(Context context) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Each threshold becomes about 100 dp in pixels but never less than 100 pixels:
            // density 2 gives 200.5, and density 0.75 gives 75.5, which is raised to 100.
            minSwipeDistance = (minSwipeWidth * density + 0.5f);
            if (minSwipeDistance < minSwipeWidth) {
                minSwipeDistance = minSwipeWidth;
            }
            maxVerticalOffset = (maxSwipeHeight * density + 0.5f);
            if (maxVerticalOffset < maxSwipeHeight) {
                maxVerticalOffset = maxSwipeHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置滑动时候的动画.
        try {
            // If loading fails, the field stays null and a swipe exits without animating.
            slideOutAnimation = AnimationUtils.loadAnimation(context, Anims.layout_out_from_left);
            slideOutAnimation.setAnimationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean blnresult = false;
        try {
            if (ev != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = ev.getX();
                    this.upX = 0;
                    this.downY = ev.getY();
                    this.upY = 0;
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    this.upX = ev.getX();
                    this.upY = ev.getY();
                    // 往右滑动且上下偏移不大时退出
                    if (exitListener != null && upX > 0 && downX > 0 && upX - downX > minSwipeDistance) {
                        if (upY > 0 && downY > 0 && Math.abs(upY - downY) < maxVerticalOffset) {
                            if (slideOutAnimation != null) {
                                this.startAnimation(slideOutAnimation);
                            } else {
                                exitListener.onExit();
                            }
                        }
                    }
                }
                // The event still reaches the children when an exit starts. Any exception makes
                // the method report the event as unhandled.
                blnresult = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnresult;
    }

    /**
     * 设置滑动退出的监听.
     * 
     * @param listener
     */
    public void setOnSildingFinishListener(ExitListener listener) {
        this.exitListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This layout registers itself on the animation in initSlideOut, so this runs after each
        // slide-out ends; a listener cleared in the meantime is skipped.
        if (exitListener != null) {
            exitListener.onExit();
        }
    }
}
