/*
 * Click handler that opens the trade list from the old profile screen and forwards every extra of
 * the screen's own starting intent.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TradeListClickListener implements View.OnClickListener {

    final MyselfAct__Old activity;

    TradeListClickListener(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, TradelistAct.class);
        Bundle extras = activity.getIntent().getExtras();
        // When the starting intent has no extras, the new intent is sent without any.
        if (null != extras) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
