/*
 * Completion callback that rebuilds the tab adapter for the old profile screen's currently
 * selected tab.
 */
package com.solrano.fleamarket;

class RefreshCallback implements DoneCallback {

    final MyselfAct__Old activity;

    RefreshCallback(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.initTabAdapter(activity.currentTab);
    }
}
