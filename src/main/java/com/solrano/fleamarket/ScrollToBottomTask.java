package com.solrano.fleamarket;

class ScrollToBottomTask implements Runnable {

	final TradeDetailAct activity;

	ScrollToBottomTask(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int offset = activity.detailLayout.getMeasuredHeight()
					- activity.messageListView.getMeasuredHeight()
					- activity.replyCountText.getMeasuredHeight() * 2;
			if (offset > 0) {
				activity.detailView.scrollTo(0, offset);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
