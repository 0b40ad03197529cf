/*
 * Applies the all-day switch on each click and shows the rows that match the new state.
 */
package com.solrano.message.message;

import android.view.View;

import com.solrano.message.config.MessageSettings;

/**
 * 全天提醒开关：选中为全天提醒（0），否则按时间段提醒（1）并显示声音、振动的时间设置
 */
class SwitchClickListener implements View.OnClickListener {
	final MessageRemindTimeSetAct activity;

	SwitchClickListener(MessageRemindTimeSetAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The state follows the checkbox after the click: checked gives 0, otherwise 1. In state 1
		// the voice and shake rows and both divider lines show and closeAllDayView hides; in state
		// 0 it is the reverse.
		activity.remindState = activity.switchCheckBox.isChecked() ? 0 : 1;
		MessageSettings.setRemindState(activity.remindState, activity.getApplicationContext(), activity.packageName);
		int timeRows = activity.remindState != 0 ? View.VISIBLE : View.GONE;
		activity.closeAllDayView.setVisibility(activity.remindState != 0 ? View.GONE : View.VISIBLE);
		activity.voiceView.setVisibility(timeRows);
		activity.shakeView.setVisibility(timeRows);
		// The divider lines are looked up on each click and skipped when they are not in the
		// layout.
		View line0 = activity.findViewById(com.solrano.common.resource.IdRes.message_line_0);
		View line1 = activity.findViewById(com.solrano.common.resource.IdRes.message_line_1);
		if (line0 != null) {
			line0.setVisibility(timeRows);
		}
		if (line1 != null) {
			line1.setVisibility(timeRows);
		}
	}
}
