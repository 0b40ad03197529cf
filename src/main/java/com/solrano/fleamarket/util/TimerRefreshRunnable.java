package com.solrano.fleamarket.util;

class TimerRefreshRunnable implements Runnable {
	@Override
	public void run() {
		// The timer is cancelled before finishing, so it cannot fire again.
		timerTask.owner.cancelRecordTimer();
		timerTask.owner.finishRecording(60000L);
	}
	private final RefreshTimerTask timerTask;

	TimerRefreshRunnable(RefreshTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	
}
