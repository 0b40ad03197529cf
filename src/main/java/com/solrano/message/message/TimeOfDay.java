/*
 * Hour-and-minute pair that ShakeTimeSetListener fills and passes to formatTime.
 */
package com.solrano.message.message;

/**
 * 一天中的时刻（时、分）
 */
class TimeOfDay {
	final MessageRemindTimeSetAct activity;
	int hour;
	int minute;

	TimeOfDay(MessageRemindTimeSetAct activity) {
		this.activity = activity;
	}
}
