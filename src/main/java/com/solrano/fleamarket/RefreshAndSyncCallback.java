/*
 * Completion callback that reloads posts and then replies on the other-profile screen, in that
 * order.
 */
package com.solrano.fleamarket;

class RefreshAndSyncCallback implements DoneCallback {

    final MyselfOtherAct activity;

    RefreshAndSyncCallback(MyselfOtherAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.loadPosts();
        activity.loadReplies();
    }
}
