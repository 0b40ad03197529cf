/*
 * Confirm callback for a TradeDetailAct; confirming reloads the detail through the activity's
 * loadDetail.
 */
package com.solrano.fleamarket;

class TradeDetailRetryListener implements ActionCallback {

	final TradeDetailAct activity;

	TradeDetailRetryListener(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// 重新拉取列表
		activity.loadDetail();
	}
}
