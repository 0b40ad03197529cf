/*
 * Completes a send-bonus request: it hides the progress indicator, and on errortype 0 shows the
 * red envelope dialog and marks the friend as sent, or else shows a toast with the failure
 * message.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;

import com.solrano.fleamarket.database.FriendDao;
import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.BonusFriendBean;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 发红包结果回调
 */
class SendBonusResultCallback implements PageBeanCallback<BasePageBean> {
	final SendBonusClickListener listener;
	private final BonusFriendBean friend;

	SendBonusResultCallback(SendBonusClickListener st, BonusFriendBean bonusFriendBean) {
		listener = st;
		friend = bonusFriendBean;
	}

	@Override
	public void onResult(BasePageBean pageBean) {
		ToastUtil.dismissProgress();
		if (pageBean != null && pageBean.errortype == 0) {
			listener.activity.showRedEnvelopeDialog();
			// 刷新列表按钮的状态
			friend.issend = 0;
			// Saving under the current userId stores the sent state, and notifyDataSetChanged
			// redraws the row's button as selected and not clickable.
			FriendDao dao = new FriendDao(listener.activity.context);
			dao.saveFriend(friend, listener.activity.userId);
			listener.activity.friendAdapter.notifyDataSetChanged();
		} else {
			// The default text is used when the page is null or its msg is empty.
			String msg = "赠送失败";
			if (pageBean != null && !TextUtils.isEmpty(pageBean.msg)) {
				msg = pageBean.msg;
			}
			ToastUtil.showToast(listener.activity.context, msg);
		}
	}
}
