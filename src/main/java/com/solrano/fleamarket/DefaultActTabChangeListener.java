/*
 * On each tab change, restyles the tabs through updateTabStyle. It reads the index from the static
 * tab host and ignores the tab name it is given.
 */
package com.solrano.fleamarket;

import android.widget.TabHost.OnTabChangeListener;

class DefaultActTabChangeListener implements OnTabChangeListener {
    final DefaultAct defaultAct;

    DefaultActTabChangeListener(DefaultAct defaultAct) {
        this.defaultAct = defaultAct;
    }

    @Override
    public void onTabChanged(String tabName) {
        defaultAct.updateTabStyle(DefaultAct.tabHost.getCurrentTab(), true);
    }
}
