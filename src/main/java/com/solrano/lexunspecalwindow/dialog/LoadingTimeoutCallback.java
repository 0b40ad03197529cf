/*
 * Runs when the loading delay ends. If its own dialog is still showing, it first calls the
 * TimeoutListener, when one is set, and then dismisses the dialog; any failure is swallowed.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

class LoadingTimeoutCallback implements Handler.Callback {
	private final Dialog dialog;
	private final TimeoutListener callback;
	
	LoadingTimeoutCallback(Dialog dialog, TimeoutListener callback){
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public boolean handleMessage(Message arg0) {
		try {
			if(this.dialog != null && this.dialog.isShowing()) {
				if(this.callback != null) {
					this.callback.onTimeout();
				}
				
				this.dialog.dismiss();
			}
		} catch(Error | Exception e){
		}
		
		return false;
	}
}
