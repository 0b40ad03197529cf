/*
 * Sleeps one second on the thread that runs it and ignores an interruption. It then finishes the
 * owner of the given ResetPasswordTask.
 */
package com.solrano.login;

/**
 * 新密码设置成功，提示显示片刻后关闭界面
 */
class PasswordResetRunnable implements Runnable {

	final ResetPasswordTask task;

	PasswordResetRunnable(ResetPasswordTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		task.owner.finish();
	}
}
