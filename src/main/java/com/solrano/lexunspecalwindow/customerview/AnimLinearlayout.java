/*
 * Watches touches passing through a LinearLayout and, when a mostly horizontal swipe to the right
 * ends while scrolling is marked finished, plays a slide-out animation on the layout itself. The
 * constructors load the swipe thresholds in pixels and the animation once. dispatchTouchEvent
 * records the down point, tests the up point against those thresholds, and passes every non-null
 * event on to the children. Callers that scroll content use setIsScroolFinish to keep swipes from
 * firing mid-scroll.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solrano.lexunspecalwindow.Anims;

/**
 * 
 *         封装带侧滑动画的LinearLayout.
 */
@SuppressWarnings("deprecation")
public class AnimLinearlayout extends LinearLayout {

    /**
     * Stays null when loading fails, and playSlideOut then does nothing.
     */
    private Animation slideOutAnimation;

    /**
     * Thresholds in pixels, filled by initSlideOut from the 100-unit limits below.
     */
    private float minSwipeDistance = 0;
    private float maxVerticalOffset = 0;

    /**
     * 当前界面的activity对象.
     */
    Activity activity;

    public AnimLinearlayout(Context context) {
        this(context, null);
    }

    public AnimLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    // 左右最低需要滑过的距离
    private final int minSwipeWidth = 100;
    // 最大的上下滑动的距离
    private final int maxSwipeHeight = 100;
    // 滚动是否已经结束
    private boolean scrollFinished = true;

    public AnimLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSlideOut(context);
    }

    /**
     * 左滑动画操作.
     * 
     * @param action
     */
    private void playSlideOut(int action) {
        try {
            // Only action 1 is handled; any other value does nothing.
            switch (action) {
            case 1:
                if (slideOutAnimation != null) {
                    this.startAnimation(slideOutAnimation);
                }
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化滑动类.
     * 
     * @param context
     */
    private void initSlideOut(final Context context) {
        try {
            // 初始化左滑需要的数据.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Converts the limit to pixels with rounding: density 2.0 gives 100*2+0.5 = 200.5.
            // Density 0.75 gives 75.5, which the next check raises to 100, so the threshold never
            // drops below 100 pixels.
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
            // If loading fails, the exception is printed and slideOutAnimation stays null.
            slideOutAnimation = AnimationUtils.loadAnimation(context, Anims.layout_out_from_left);
            slideOutAnimation.setAnimationListener(new SlideOutAnimationListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Coordinates of the current gesture. The up values reset to 0 on each down, and the > 0
     * checks below mean a touch at x or y exactly 0 never counts as a swipe.
     */
    float downX;
    float upX;
    float downY;
    float upY;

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

                    if (scrollFinished) 
                    {
                        // Right swipe. With density 2.0 (threshold 200.5), a down at x=50 and an
                        // up at x=300 moves 250 and fires, provided the vertical drift stays under
                        // maxVerticalOffset.
                        if (upX > 0 && downX > 0 && upX - downX > minSwipeDistance) {
                            if (upY > 0 && downY > 0 && Math.abs(upY - downY) < maxVerticalOffset) {
                                playSlideOut(1);
                            }
                        }
                    }
                }

                // The event reaches the children whether or not a swipe was detected. The result
                // is false if ev is null or if dispatch throws.
                blnresult = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnresult;
    }

    /**
     * 判断当前界面是否滚动结束,如果结束再进行左滑操作.
     * 
     * @param isOk
     */
    public void setIsScroolFinish(boolean isOk) {
        // While this is false, right swipes are ignored, but touches are still dispatched.
        scrollFinished = isOk;
    }

}
