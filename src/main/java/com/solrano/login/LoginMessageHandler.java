/*
 * Runs login-screen work on the handler's thread. Message 1 closes the account dialog and
 * completes login for the attached user, and message 2 deletes a stored login record by its user
 * id.
 */
package com.solrano.login;

import android.os.Handler;
import android.os.Message;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.util.DebugLog;
import com.solrano.loginlib.bean.LoginRecordBean;

class LoginMessageHandler extends Handler {

	final LoginAct activity;
	
	LoginMessageHandler(LoginAct activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:{
				DebugLog.log("   sel_one_user...    ");
				// The dialog is dismissed only while it exists and the activity is running; a
				// failed dismissal is logged and login still goes ahead.
				if (activity.accountDialog != null && !activity.isFinishing())
					try {
						activity.dismissDialog(3);
					} catch (Exception e) {
						DebugLog.logError(e);
					}
				BaseUserBean user = (BaseUserBean) msg.obj;
				activity.onLoginSuccess(user, false);
				break;
			}
			case 2:{
				DebugLog.log("   DELETE_ONE_RECORD...    ");
				LoginRecordBean record = (LoginRecordBean) msg.obj;
				activity.accountRecords.deleteRecord(record.userid);
				break;
			}
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
