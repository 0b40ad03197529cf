/*
 * Background job started by TradeDetailHandler for message 1. It calls TopicApi.submitCent with
 * the screen's topic id and a page index. It then posts back to the activity's handler: message 2
 * carrying the index when errortype is 0, or message 3 carrying the server message otherwise.
 */
package com.solrano.fleamarket;

import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.pagebean.BasePageBean;

class FetchTopicRunnable implements Runnable {

	final TradeDetailHandler handler;

	private final int pageIndex;

	FetchTopicRunnable(TradeDetailHandler handler, int pageIndex) {
		this.handler = handler;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		TopicApi topicApi = new TopicApi(handler.activity.context);
		BasePageBean pageBean = topicApi.submitCent(handler.activity.topicId,
				pageIndex);
		// Views are not touched from this thread; results reach the screen only through the
		// handler. A null result sends no message at all.
		if (pageBean != null && pageBean.errortype == 0) {
			handler.activity.handler
					.obtainMessage(2, pageIndex)
					.sendToTarget();
		} else if (pageBean != null) {
			handler.activity.handler
					.obtainMessage(3, pageBean.msg)
					.sendToTarget();
		}
	}
}
