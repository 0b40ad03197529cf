/*
 * Detects horizontal swipes on a LinearLayout and reports them to a ScrollDirectionListener as
 * right or left swipes, unless gesturesDisabled is set. Construction converts the 100-unit
 * distance limits to pixels and loads a slide-out animation. dispatchTouchEvent stores the down
 * point, classifies the up point, and forwards every non-null event to the children.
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
 *         带左右滑动监听的LinearLayout.
 */
public class AnimLinearlayoutWebView extends LinearLayout {

    /**
     * When true, dispatchTouchEvent skips all swipe tracking but still forwards events.
     */
    public boolean gesturesDisabled = false;

    private Animation slideOutAnimation;

    private float minSwipeDistance = 0;
    private float maxVerticalOffset = 0;

    /**
     * 当前界面的activity对象.
     */
    Activity activity;

    // 左右最低需要滑过的距离
    private final int widthLimit = 100;
    // 最大的上下滑动的距离
    private final int heightLimit = 100;
    /**
     * May be null, in which case detected swipes are dropped.
     */
    private ScrollDirectionListener scrollListener;

    public AnimLinearlayoutWebView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public AnimLinearlayoutWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSlideOut(context);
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
            // Density 3.0 gives 300.5 pixels. Results under 100, as with density 0.75, are raised
            // to 100.
            minSwipeDistance = (widthLimit * density + 0.5f);
            if (minSwipeDistance < widthLimit) {
                minSwipeDistance = widthLimit;
            }
            maxVerticalOffset = (heightLimit * density + 0.5f);
            if (maxVerticalOffset < heightLimit) {
                maxVerticalOffset = heightLimit;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置滑动时候的动画.
        try {
            slideOutAnimation = AnimationUtils.loadAnimation(context, Anims.layout_out_from_left);
            // If loading fails, the exception is printed and slideOutAnimation stays null.
            slideOutAnimation.setAnimationListener(new WebViewSlideOutListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Down and up coordinates of the gesture. The up values reset to 0 on each down, and a
     * coordinate of exactly 0 fails the > 0 checks.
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
                if (!this.gesturesDisabled) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        this.downX = ev.getX();
                        this.upX = 0;
                        this.downY = ev.getY();
                        this.upY = 0;
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        // Right is tested first, and the leftward distance is tested only when the
                        // rightward one is not over the threshold. With density 2.0, a down at
                        // x=400 and an up at x=100 moves 300 left, which calls onSwipeLeft if the
                        // vertical drift is under maxVerticalOffset.
                        this.upX = ev.getX();
                        this.upY = ev.getY();
                        // 往右滑动
                        if (upX > 0 && downX > 0 && upX - downX > minSwipeDistance) {
                            if (upY > 0 && downY > 0 && Math.abs(upY - downY) < maxVerticalOffset) {
                                if (null != scrollListener) {
                                    scrollListener.onSwipeRight();
                                }
                            }
                        }
                        // 往左边滑
                        else if (upX > 0 && downX > 0 && downX - upX > minSwipeDistance) {
                            if (upY > 0 && downY > 0 && Math.abs(upY - downY) < maxVerticalOffset) {
                                if (null != scrollListener) {
                                    scrollListener.onSwipeLeft();
                                }
                            }
                        }

                    }
                }

                // Forwarding happens even when gestures are disabled. The method returns false for
                // a null event or when an exception is thrown.
                blnresult = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blnresult;
    }

    /**
     * 设置左右滑动监听
     * 
     * @param listener
     */
    public void setLeftRightScrollListener(ScrollDirectionListener listener) {
        // Replaces any previous listener; passing null stops swipe callbacks.
        scrollListener = listener;
    }

}
