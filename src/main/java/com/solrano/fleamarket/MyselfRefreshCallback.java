/*
 * Completion callback that reloads the profile screen's counts once the work it waits on is done.
 */
package com.solrano.fleamarket;

class MyselfRefreshCallback implements DoneCallback {

    final MyselfAct activity;

    MyselfRefreshCallback(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.loadCounts();
    }

}
