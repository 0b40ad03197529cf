package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class SetupClickListener implements View.OnClickListener {

    final MyselfAct__Old activity;

    SetupClickListener(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, SetupAct.class);
        // FORM_FLAG is static, so it is set before the start. LogoutAction sets it to 2.
        SetupAct.FORM_FLAG = 1;
        activity.startActivity(intent);
    }

}
