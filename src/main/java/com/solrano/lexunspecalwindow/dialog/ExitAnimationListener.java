/*
 * Dismisses the dialog when the exit animation ends, but only while it is still showing, so a
 * dialog already closed elsewhere is left alone. Any Error or Exception from dismiss is swallowed.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.app.Dialog;
import android.view.animation.Animation;

/**
 * 提示框滑出动画结束后关闭提示框。
 */
class ExitAnimationListener implements Animation.AnimationListener {
    private final Dialog dialog;

    ExitAnimationListener(Dialog dialog) {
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
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Error | Exception e) {
        }
    }
}
