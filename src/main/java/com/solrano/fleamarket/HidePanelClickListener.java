/*
 * Click handler that hides the publish screen's emoji grid by setting it to GONE, so the grid no
 * longer takes layout space.
 */
package com.solrano.fleamarket;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

    final PublishAct activity;

    HidePanelClickListener(PublishAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.faceGridView.setVisibility(View.GONE);
    }

}
