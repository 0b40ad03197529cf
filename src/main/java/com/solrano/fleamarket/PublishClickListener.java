/*
 * Click handler that opens the publish screen from the old profile screen, passing typeid 1 and
 * from 2 as int extras.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final MyselfAct__Old activity;

    PublishClickListener(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, PublishAct.class);
        intent.putExtra("typeid", 1);
        intent.putExtra("from", 2);
        activity.startActivity(intent);
    }

}
