/*
 * Makes the first entry of sdCardPaths the root, then passes the click on to the wrapped listener.
 */
package com.solrano.sendtopic;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final AddResActivity activity;
    private final View.OnClickListener listener;

    FirstTabClickListener(AddResActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // rootPath is set before delegating so the wrapped listener sees the new root; this throws
        // if sdCardPaths is empty.
        activity.rootPath = activity.sdCardPaths.get(0);
        listener.onClick(v);
    }
}
