/*
 * Click handler that opens the user-info editing screen using the profile screen's context. It
 * passes no extras and uses startActivity, so no result comes back.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.login.UpdateUserinfoActivity;

class OpenUserInfoClickListener implements View.OnClickListener {

    final MyselfAct activity;

    OpenUserInfoClickListener(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity.context, UpdateUserinfoActivity.class);
        activity.startActivity(intent);
    }

}
