/*
 * For any message, starts the given exit animation on the view and reports the message as handled,
 * swallowing errors. The dialog closes only if an ExitAnimationListener is attached to that
 * animation.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

/**
 * 提示显示一段时间后播放滑出动画，动画结束时由ExitAnimationListener关闭提示框。
 */
class ExitTimerCallback implements Handler.Callback {
    private final View view;
    private final Animation exitAnimation;

    ExitTimerCallback(View view, Animation exitAnimation) {
        this.view = view;
        this.exitAnimation = exitAnimation;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            view.startAnimation(exitAnimation);
        } catch (Error | Exception e) {
        }
        return true;
    }
}
