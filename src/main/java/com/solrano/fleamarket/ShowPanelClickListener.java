/*
 * Click handler that shows the publish screen's emoji grid and hides the soft keyboard. It is the
 * opposite of HidePanelClickListener.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class ShowPanelClickListener implements View.OnClickListener {

    final PublishAct activity;

    ShowPanelClickListener(PublishAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.faceGridView.setVisibility(View.VISIBLE);
        CommonUtils.hideSoftInput(activity.activity);
    }

}
