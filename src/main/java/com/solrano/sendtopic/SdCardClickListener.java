/*
 * Switches AddResActivity to tab 1 when the SD card button is clicked, after logging
 * memoryCardRadio.
 */
package com.solrano.sendtopic;

import android.view.View;

class SdCardClickListener implements View.OnClickListener {
    final AddResActivity activity;

    SdCardClickListener(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("..........bt_sd........." + activity.memoryCardRadio);
        activity.switchTab(1);
    }
}
