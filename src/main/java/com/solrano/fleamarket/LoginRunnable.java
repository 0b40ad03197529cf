/*
 * Restores the saved login session for the loading activity, catching and printing any exception
 * so the running thread is not stopped.
 */
package com.solrano.fleamarket;

import com.solrano.login.utils.LoginSession;

class LoginRunnable implements Runnable {
	final LodingActivity activity;

	LoginRunnable(LodingActivity lodingActivity) {
		super();
		activity = lodingActivity;
	}

	@Override
	public void run() {
		try {
			LoginSession.restoreLogin(activity);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
