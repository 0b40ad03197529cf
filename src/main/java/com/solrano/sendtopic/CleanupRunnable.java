/*
 * Runnable that calls the no-argument ActivityUtils.clearCache() each time a thread or handler
 * runs it.
 */
package com.solrano.sendtopic;

import com.solrano.sendtopic.util.ActivityUtils;

class CleanupRunnable implements Runnable {
    final WriteTopicActivity activity;

    CleanupRunnable(WriteTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityUtils.clearCache();
    }
}
