/*
 * Handles a pull-to-refresh gesture. It sets refreshPending so NearPersonHandler closes the
 * header, then reruns the full location and query load.
 */
package com.solrano.message.location;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NearPersonListAct activity;

	RefreshListener(NearPersonListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshPending = true;
		activity.reloadNearUsers(false);
	}
}
