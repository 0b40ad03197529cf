/*
 * Animation listener that the layout attaches to its slide-in animation. None of its callbacks
 * changes any state; the end callback only tests whether the owner has an activity.
 */
package com.solrano.fleamarket.view;

import android.view.animation.Animation;

/**
 * 进场动画监听类
 */
class InAnimListener implements Animation.AnimationListener {
    final InAnimLinearlayout owner;

    InAnimListener(final InAnimLinearlayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (owner.activity != null) {
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}
