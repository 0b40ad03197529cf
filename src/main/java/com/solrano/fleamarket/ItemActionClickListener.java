/*
 * Click handler bound to one tab index at construction. Each click asks the old profile screen to
 * switch to that tab.
 */
package com.solrano.fleamarket;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {

    final MyselfAct__Old activity;

    /**
     * The index is fixed for each listener, so each tab needs its own instance.
     */
    private final int position;

    ItemActionClickListener(MyselfAct__Old activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(position);
    }
}
