/*
 * Scrolls aceDetailView down toward the reply area using measured view heights, so it must run
 * after layout has measured them.
 */
package com.solrano.fleamarket;

class ScrollToBottomTask implements Runnable {

	final TradeDetailAct activity;

	ScrollToBottomTask(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The offset is the layout height minus the message list height and twice the count
			// text height; a result of zero or less leaves the scroll unchanged.
			int offset = activity.aceDetailLayout.getMeasuredHeight()
					- activity.messageListView.getMeasuredHeight()
					- activity.replyCountText.getMeasuredHeight() * 2;
			if (offset > 0) {
				activity.aceDetailView.scrollTo(0, offset);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
