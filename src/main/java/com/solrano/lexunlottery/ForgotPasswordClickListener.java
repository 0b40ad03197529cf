/*
 * Opens the password recovery screen with operate_type 3, started for a result under request code
 * 1111.
 */
package com.solrano.lexunlottery;

import android.content.Intent;
import android.view.View;

import com.solrano.login.FindBackPwd1Act;

class ForgotPasswordClickListener implements View.OnClickListener{

	final CircleActivity activity;
	
	ForgotPasswordClickListener(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.putExtra("operate_type", 3);
			intent.setClass(activity,
					FindBackPwd1Act.class);
			activity.startActivityForResult(intent, 1111);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
