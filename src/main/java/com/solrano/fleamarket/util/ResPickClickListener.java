/*
 * Click handler that opens the resource picker for a result, with request code 3 and sel_goal 10.
 * Photo picks use code 2, so the two results can be told apart.
 */
package com.solrano.fleamarket.util;

import android.content.Intent;
import android.view.View;

import com.solrano.sendtopic.SelResActivity;

// 素材
class ResPickClickListener implements View.OnClickListener {

    final ReplyPanel panel;
    ResPickClickListener(ReplyPanel panel){
        this.panel = panel;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(panel.activity, SelResActivity.class);
        intent.putExtra("sel_goal", 10);
        panel.activity.startActivityForResult(intent, 3);
    }
}
