/*
 * Blocks its thread for dialog.duration milliseconds, then dismisses the dialog if it is still
 * showing. An interrupt only cuts the wait short, and errors during dismissal are logged.
 */
package com.solrano.lexungallery.customerview;

/**
 * 等 dialog.duration 毫秒后关闭提示框。
 */
class AutoDismissRunnable implements Runnable {
	final TipsDialog dialog;

	AutoDismissRunnable(TipsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(dialog.duration);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
