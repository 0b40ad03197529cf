/*
 * Pressing submit opens WriteTopicActivity's type menu through showTypeMenu instead of sending
 * anything directly.
 */
package com.solrano.sendtopic;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final WriteTopicActivity activity;

    SubmitClickListener(WriteTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTypeMenu();
    }
}
