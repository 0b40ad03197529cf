package com.solrano.fleamarket;

class RefreshListener2 implements ActionCallback {

	final TradeDetailAct activity;

	RefreshListener2(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// 重新拉取列表
		activity.loadDetail();
	}
}
