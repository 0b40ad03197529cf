/*
 * Click handler that opens the photo-list screen for a result, with request code 2 and a sel_goal
 * extra of 10.
 */
package com.solrano.fleamarket.util;

import android.content.Intent;
import android.view.View;

import com.solrano.sendtopic.PhotoListAct;

// 相册
class PhotoPickClickListener implements View.OnClickListener {
    
    final ReplyPanel panel;
    
    PhotoPickClickListener(ReplyPanel panel){
        this.panel = panel;
    }
    
    @Override
    public void onClick(View v) {
        Intent intentPhoto = new Intent(panel.activity, PhotoListAct.class);
            intentPhoto.putExtra("sel_goal", 10);
            // ResPickClickListener uses code 3 for its picker, so the two results arrive with
            // distinct request codes.
            panel.activity.startActivityForResult(intentPhoto, 2);
    }
}
