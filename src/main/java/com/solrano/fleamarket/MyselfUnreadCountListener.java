package com.solrano.fleamarket;

import com.solrano.fleamarket.bean.MsgNum;
import com.solrano.message.lexunframeservice.control.MessageCountListener;

/**
 * Hands the unread counts to MyselfAct's badges: the first (private messages) to the message badge, the
 * second to the reply-notice badge; -100 marks the count a callback does not report.
 */
class MyselfUnreadCountListener implements MessageCountListener {

	final MyselfAct activity;

	MyselfUnreadCountListener(MyselfAct act) {
		activity = act;
	}

	@Override
	public void onFirstCountChanged(int count) {
		activity.handler.obtainMessage(0, new MsgNum(-100, count)).sendToTarget();
	}

	@Override
	public void onSecondCountChanged(int count) {
		activity.handler.obtainMessage(0, new MsgNum(count, -100)).sendToTarget();
	}
}
