/*
 * Switches the tab host to tab 1 only when checkLogin(1) on a new LoginSession returns true. When
 * it returns false, the tab stays as it is and the global BaseApplication.needRefresh flag is set
 * instead.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.login.utils.LoginSession;

class DefaultActLoginClickListener implements OnClickListener {
    final DefaultAct defaultAct;

    DefaultActLoginClickListener(DefaultAct defaultAct) {
        this.defaultAct = defaultAct;
    }

    @Override
    public void onClick(View v) {
        LoginSession loginSession = new LoginSession(defaultAct.context);
        if (loginSession.checkLogin(1)) {
            DefaultAct.tabHost.setCurrentTab(1);
        } else {
            BaseApplication.needRefresh = true;
        }

    }
}
