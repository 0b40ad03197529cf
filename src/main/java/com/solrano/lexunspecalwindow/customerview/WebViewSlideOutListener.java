/*
 * Finishes the web-view layout's activity when its slide-out animation ends and ignores start and
 * repeat. A null activity is skipped, and exceptions are printed instead of propagated, so the
 * animation callback never throws.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.view.animation.Animation;

/**
 * 侧滑动画结束后关闭当前界面。
 */
class WebViewSlideOutListener implements Animation.AnimationListener {
    final AnimLinearlayoutWebView layout;

    WebViewSlideOutListener(AnimLinearlayoutWebView layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            if (layout.activity != null) {
                layout.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
