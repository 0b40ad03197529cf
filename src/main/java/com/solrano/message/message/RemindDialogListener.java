/*
 * Applies the remind-mode choice from a dialog: item 0 stores state 0 (all day), and any other
 * item stores state 1. It then syncs the switch and closes the dialog.
 */
package com.solrano.message.message;

import android.content.DialogInterface;

import com.solrano.message.config.MessageSettings;

/**
 * 提醒方式的选择：第一项全天提醒，第二项按时间段提醒
 */
class RemindDialogListener implements DialogInterface.OnClickListener {
	final MessageRemindTimeSetAct activity;

	RemindDialogListener(MessageRemindTimeSetAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.remindState = which == 0 ? 0 : 1;
		MessageSettings.setRemindState(activity.remindState, activity.getApplicationContext(), activity.packageName);
		// Checked means all-day, matching SwitchClickListener.
		activity.switchCheckBox.setChecked(activity.remindState == 0);
		dialog.dismiss();
	}
}
