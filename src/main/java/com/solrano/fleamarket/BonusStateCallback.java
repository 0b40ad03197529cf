/*
 * Shows or hides the activity's hongbao button from a BonusStatePageBean result: the button is
 * visible only when the bean is non-null and its activitystate is 1.
 */
package com.solrano.fleamarket;

import android.view.View;
import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.sjgslib.pagebean.BonusStatePageBean;

class BonusStateCallback implements PageBeanCallback<BonusStatePageBean> {
	final IndexAct activity;

	BonusStateCallback(IndexAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BonusStatePageBean pageBean) {
		// A null bean or any other state value hides the button, and GONE also frees its layout
		// space.
		if (pageBean != null && pageBean.activitystate == 1) {
			// The button may be null, so each branch checks it before use.
			if (activity.hongbaoButton != null) {
				activity.hongbaoButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (activity.hongbaoButton != null)
				activity.hongbaoButton.setVisibility(View.GONE);
		}
	}

}
