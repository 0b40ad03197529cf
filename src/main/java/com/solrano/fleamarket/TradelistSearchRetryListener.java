/*
 * Retry callback that asks the search screen to locate itself again, but only when NetworkUtil
 * reports a connection. Offline it does nothing.
 */
package com.solrano.fleamarket;

import com.solrano.common.util.NetworkUtil;

class TradelistSearchRetryListener implements DoneCallback {

	final TradelistSearchAct activity;

	TradelistSearchRetryListener(TradelistSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		if (NetworkUtil.isConnected(activity.context)) {
			activity.locateMySelf();
		}
	}
}
