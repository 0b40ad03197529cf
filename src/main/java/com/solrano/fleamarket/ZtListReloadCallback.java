/*
 * Callback that reloads the current subject list page once its work is done.
 */
package com.solrano.fleamarket;

class ZtListReloadCallback implements DoneCallback {
	final ZtListAct activity;

	ZtListReloadCallback(ZtListAct ztListAct) {
		activity = ztListAct;
	}

	@Override
	public void onDone() {
		activity.loadPage();
	}
}
