/*
 * Closes WriteTopicActivity by finishing it; unlike SaveDraftClickListener, this path saves
 * nothing.
 */
package com.solrano.sendtopic;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WriteTopicActivity activity;

    CloseClickListener(WriteTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
