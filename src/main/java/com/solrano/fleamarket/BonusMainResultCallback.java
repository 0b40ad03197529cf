/*
 * Handles the bonus page load result: it hides the progress indicator, then passes a page with
 * errortype 0 to showPageData or shows a toast.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BonusMainPageBean;

class BonusMainResultCallback implements PageBeanCallback<BonusMainPageBean> {
	final BonusMainAct activity;

	BonusMainResultCallback(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void onResult(BonusMainPageBean pageBean) {
		ToastUtil.dismissProgress();
		if (pageBean != null && pageBean.errortype == 0) {
			Log.i("dd", pageBean.msg);
			activity.showPageData(pageBean);
		} else {
			// A null page shows the fixed no-activity text, and any other failing page shows the
			// server's msg.
			String msg = pageBean == null ? "暂无活动" : pageBean.msg;
			ToastUtil.showToast(activity.context, msg);
		}
	}
}
