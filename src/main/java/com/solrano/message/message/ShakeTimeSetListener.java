/*
 * Saves the chosen vibration reminder time and shows it formatted.
 */
package com.solrano.message.message;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.solrano.message.config.MessageSettings;

/**
 * 保存振动提醒的时间并显示
 */
class ShakeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final MessageRemindTimeSetAct activity;

	ShakeTimeSetListener(MessageRemindTimeSetAct activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The time is stored unpadded as hour:minute, so 9 and 5 give "9:5"; the display goes
		// through formatTime with a TimeOfDay.
		MessageSettings.setShakeRemindTime(hourOfDay + ":" + minute, activity.context, activity.packageName);
		TimeOfDay time = new TimeOfDay(activity);
		time.hour = hourOfDay;
		time.minute = minute;
		activity.shakeTimeText.setText(activity.formatTime(time));
	}
}
