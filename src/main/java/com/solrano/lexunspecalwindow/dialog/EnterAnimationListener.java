/*
 * Animation listener whose start, repeat and end callbacks all do nothing. Attaching it leaves the
 * dialog it holds untouched, unlike ExitAnimationListener, which dismisses its dialog.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.app.Dialog;
import android.view.animation.Animation;

/**
 * 提示框滑入的动画监听，无需额外处理。
 */
class EnterAnimationListener implements Animation.AnimationListener {
    private final Dialog dialog;

    EnterAnimationListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
