/*
 * Click handler that switches the static tab host of DefaultAct to its first tab, at index 0.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

class DefaultActHomeClickListener implements OnClickListener {
    final DefaultAct defaultAct;

    DefaultActHomeClickListener(DefaultAct defaultAct) {
        this.defaultAct = defaultAct;
    }

    @Override
    public void onClick(View v) {
        DefaultAct.tabHost.setCurrentTab(0);
    }
}
