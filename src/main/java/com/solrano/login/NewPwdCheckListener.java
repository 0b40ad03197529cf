/*
 * Switches NewPwdAct's new-password field between masked and visible text each time the checkbox
 * changes.
 */
package com.solrano.login;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 勾选“显示密码”时明文显示新密码
 */
class NewPwdCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NewPwdAct owner;

	NewPwdCheckListener(NewPwdAct owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Once the input type is replaced, the cursor is placed back at the end of the current
		// text.
		owner.newPwdEdit.setSelection(owner.newPwdEdit.getText().length());
	}
}
