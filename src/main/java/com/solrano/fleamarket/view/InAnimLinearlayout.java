/*
 * Linear layout that plays a slide-in animation on itself when the user swipes left across it.
 * dispatchTouchEvent records the down and up points. When the horizontal travel and vertical drift
 * pass thresholds that init derives from screen density, it starts the animation loaded in init,
 * and the touches still pass on to children. setIsScroolFinish lets outside code block the swipe
 * while it is false.
 */
package com.solrano.fleamarket.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solrano.fleamarket.R;

/**
 * 入场动画布局：向左滑动时播放进场动画
 */
public class InAnimLinearlayout extends LinearLayout {
    /**进场动画*/
    private Animation slideAnimation;
    /**滑动起始点X轴坐标*/
    float downX;
    /**滑动结束点X轴坐标*/
    float upX;
    /**滑动起始点Y轴坐标*/
    float downY;
    /**滑动结束点Y轴坐标*/
    float upY;
    /**滑动多少距离才能成功*/
    private float minSwipeDistance = 0;
    /**滑动Y轴的偏移误差*/
    private float maxSwipeOffset = 0;
    Activity activity;
    private final int baseWidth = 100;
    private final int baseHeight = 100;
    private boolean scrollFinished;

    public InAnimLinearlayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.scrollFinished = true;
        init(context);
    }

    public InAnimLinearlayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        // Ignores defStyle and takes the two-argument path, so initialisation runs once.
        this(context, attrs);
    }

    /**
     * 播放滑动动画
     * 
     * @param id
     *            为1时播放进场动画
     */
    private void playSlideAnimation(final int id) {
        try {
            if (id == 1) {
                if (slideAnimation != null) {
                    startAnimation(slideAnimation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 1:初始化 */
    private void init(final Context context) {
        try {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Both thresholds are 100 dp in pixels plus one half, with a floor of 100 px. Density
            // 2 gives 200.5, and density 0.75 gives 75.5, which is raised to 100.
            this.minSwipeDistance = (0.5f + 100 * density);
            if (this.minSwipeDistance < 100) {
                this.minSwipeDistance = 100;
            }
            this.maxSwipeOffset = (0.5f + 100 * density);
            if (this.maxSwipeOffset < 100) {
                this.maxSwipeOffset = 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化进场动画
        try {
            // If loading fails, slideAnimation stays null and playSlideAnimation then does
            // nothing.
            slideAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.slide_in_left);
            slideAnimation.setAnimationListener(new InAnimListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录按下与抬起的坐标，满足滑动条件时播放进场动画
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean result = false;
        if (ev != null) {
            try {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();
                    upX = 0;
                    downY = ev.getY();
                    upY = 0;
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    upX = ev.getX();
                    upY = ev.getY();
                    // downX minus upX above the threshold means the finger moved leftward: a down
                    // at 400 and an up at 150 give 250, which exceeds 200.5 at density 2. The
                    // positive-coordinate checks reject points on or past the view's left or top
                    // edge.
                    if (this.scrollFinished && upX > 0 && downX > 0
                            && (downX - upX) > minSwipeDistance
                            && this.scrollFinished && upY > 0 && downY > 0
                            && Math.abs(upY - downY) < maxSwipeOffset) {
                        // 向左滑动，播放进场动画
                        playSlideAnimation(1);
                    }
                }

                // The swipe is checked before dispatch, and children still receive every event.
                // The result is false when ev is null or dispatch throws.
                result = super.dispatchTouchEvent(ev);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setIsScroolFinish(final boolean b) {
        this.scrollFinished = b;
    }

}
