/*
 * Starts a send-bonus request for the friend bean tagged on the clicked button, then shows a
 * waiting indicator that the result callback hides.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.task.HongbaoOpreateTask;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.BonusFriendBean;

class SendBonusClickListener implements View.OnClickListener {
	final BonusSendAct activity;

	SendBonusClickListener(BonusSendAct bonusSendAct) {
		activity = bonusSendAct;
	}

	@Override
	public void onClick(View v) {
		// The row adapter sets this tag to the row's BonusFriendBean, and a view without a tag
		// yields null, so nothing is sent.
		BonusFriendBean entity = (BonusFriendBean) v.getTag();
		if (entity != null) {
			// 调用发红包的api接口
			HongbaoOpreateTask task = new HongbaoOpreateTask(activity.activity);
			task.setContext(activity.context);
			task.setOpreateType(HongbaoOpreateTask.OpreateType.SEND);
			task.setFriendId(entity.friendid);
			task.setUserId(activity.userId);
			task.setLocationCode(activity.locationCode);
			task.setListener(new SendBonusResultCallback(this, entity));
			task.start();
			ToastUtil.showProgress(activity.activity, "waiting...");
		}
	}
}
