/*
 * Switches the activity to tab 2, the classification view.
 */
package com.solrano.sendtopic;

import android.view.View;

/**
 * 切换到分类视图。
 */
class ClassificationClickListener implements View.OnClickListener {
    final AddResActivity activity;

    ClassificationClickListener(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(2);
    }
}
