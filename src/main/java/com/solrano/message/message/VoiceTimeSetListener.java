/*
 * Saves the chosen voice reminder time as "hour:minute" without zero padding (7:05 is stored as
 * "7:5"), then shows it through the activity's own formatting.
 */
package com.solrano.message.message;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.solrano.message.config.MessageSettings;

/**
 * 保存声音提醒的时间并显示
 */
class VoiceTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final MessageRemindTimeSetAct activity;

	VoiceTimeSetListener(MessageRemindTimeSetAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		MessageSettings.setVoiceRemindTime(hourOfDay + ":" + minute, activity.context, activity.packageName);
		TimeOfDay time = new TimeOfDay(activity);
		time.hour = hourOfDay;
		time.minute = minute;
		activity.voiceTimeText.setText(activity.formatTime(time));
	}
}
