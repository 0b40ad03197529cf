/*
 * Makes the second entry of sdCardPaths the root, then passes the click on to the wrapped
 * listener.
 */
package com.solrano.sendtopic;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final AddResActivity activity;
    private final View.OnClickListener listener;

    SecondTabClickListener(AddResActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // rootPath is set before delegating so the wrapped listener sees it; this throws if
        // sdCardPaths has fewer than two entries.
        activity.rootPath = activity.sdCardPaths.get(1);
        listener.onClick(v);
    }
}
