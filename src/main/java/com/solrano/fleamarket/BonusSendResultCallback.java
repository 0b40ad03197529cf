/*
 * Handles a send request's result: the progress indicator is always hidden, and only a page with
 * errortype 0 reloads the friend list, while failures show nothing more.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

class BonusSendResultCallback implements PageBeanCallback<BasePageBean> {
	final BonusSendAct activity;

	BonusSendResultCallback(BonusSendAct bonusSendAct) {
		activity = bonusSendAct;
	}

	@Override
	public void onResult(BasePageBean pageBean) {
		ToastUtil.dismissProgress();
		if (pageBean != null && pageBean.errortype == 0) {
			// 重新刷新一下列表
			activity.loadFriends(false);
		}
	}
}
