/*
 * When clicked, starts a password reset with the typed new password, or shows the password hint if
 * the field is empty.
 */
package com.solrano.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.common.util.ToastUtils;

class NewPwdClickListener implements OnClickListener {

	final NewPwdAct owner;
	
	NewPwdClickListener(NewPwdAct owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String pwd = owner.newPwdEdit.getText().toString();
		if (pwd != null && !"".equals(pwd)) {
			new ResetPasswordTask(owner, owner).execute(pwd);
		} else {
			ToastUtils.showToast(owner, owner.getString(StringRes.hint_password));
		}

	}

}
