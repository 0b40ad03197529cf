/*
 * Runnable wrapper that calls AddResActivity.loadCategoryCounts on whichever thread runs it.
 */
package com.solrano.sendtopic;

class AddResRefreshTask implements Runnable {
    final AddResActivity activity;

    AddResRefreshTask(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCategoryCounts();
    }
}
