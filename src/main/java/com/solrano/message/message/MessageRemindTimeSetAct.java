/*
 * Runs the reminder-time screen: it picks one of two layouts from the "ui_type" extra, then reads
 * the remind state and the voice and shake times from MessageSettings, all keyed by this app's
 * package name. When the remind state is 0, the checkbox is checked and only the close-all-day
 * text shows. Any other state shows the voice and shake rows and their divider lines. Tapping a
 * row calls showDialog, which reaches onCreateDialog and builds a TimePickerDialog seeded with the
 * stored "H:M" time. onCreate must set the layout and packageName before initViews runs.
 */
package com.solrano.message.message;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrano.common.util.LogUtil;
import com.solrano.message.config.MessageSettings;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;

/**
 * 提醒时间设置
 */
public class MessageRemindTimeSetAct extends MessageBaseActivity implements
		View.OnClickListener {
	
	/**
	 * Checked exactly when remindState is 0; clicks go to SwitchClickListener with this activity.
	 */
	CheckBox switchCheckBox;
	View closeAllDayView;
	
	View voiceView;
	View shakeView;
	
	private View line0View;
	private View line1View;
	
	TextView voiceTimeText;
	TextView shakeTimeText;
	
	/**
	 * Stays empty until onCreate assigns getPackageName(), and every MessageSettings read below is
	 * keyed by it.
	 */
	String packageName = "";

	/**
	 * Dialog ids go through showDialog and are matched in the switch in onCreateDialog.
	 */
	private final int remindDialogId = 1;
	private final int spareDialogId = 2;
	private final int voiceDialogId = 3;
	private final int shakeDialogId = 4;

	/**
	 * Stored remind state: 0 shows the close-all-day view and hides the voice and shake rows, and
	 * any other value does the reverse.
	 */
	int remindState = 0;
	
	/**
	 * findViewById returns null when the chosen layout has no such id, so the divider views are
	 * only touched if they were found.
	 */
	private void setLine0Visibility(int visibility){
		if(line0View != null)
			line0View.setVisibility(visibility);
	}
	
	private void setLine1Visibility(int visibility){
		if(line1View != null)
			line1View.setVisibility(visibility);
	}
	
	
	/**
	 * Back finishes the screen, and each row opens its own picker id, which onCreateDialog turns
	 * into a dialog.
	 */
	public void onClick(View view) {
		int vId = view.getId();
		if (vId == IdRes.bt_back) {
			finish();
		}else if(vId==IdRes.message_voice_main){
			showDialog(voiceDialogId);
		}else if(vId==IdRes.message_shake_main){
			showDialog(shakeDialogId);
		}
	}
	
	private View backButton = null;
	
	public void initViews() {
		backButton = findViewById(IdRes.bt_back);
		backButton.setOnClickListener(this);
		switchCheckBox = (CheckBox) findViewById(IdRes.cb_switch);
		// Read once here, so the row visibility below reflects the state at screen creation.
		remindState = MessageSettings.getRemindState(getApplicationContext(), packageName);
		switchCheckBox.setChecked(remindState == 0);
		switchCheckBox.setOnClickListener(new SwitchClickListener(this));
		voiceView=findViewById(IdRes.message_voice_main);
		voiceView.setOnClickListener(this);
		shakeView=findViewById(IdRes.message_shake_main);
		shakeView.setOnClickListener(this);
		line1View=findViewById(IdRes.message_line_1);
		line0View=findViewById(IdRes.message_line_0);
		closeAllDayView=findViewById(IdRes.message_close_all_day_id);
		if (remindState != 0) {// 关闭全天提醒文字
			closeAllDayView.setVisibility(View.GONE);
			voiceView.setVisibility(View.VISIBLE);
			shakeView.setVisibility(View.VISIBLE);
			this.setLine0Visibility(View.VISIBLE);
			this.setLine1Visibility(View.VISIBLE);
		} else {
			closeAllDayView.setVisibility(View.VISIBLE);
			voiceView.setVisibility(View.GONE);
			shakeView.setVisibility(View.GONE);
			this.setLine0Visibility(View.GONE);
			this.setLine1Visibility(View.GONE);
		}
		voiceTimeText=(TextView)findViewById(IdRes.message_voice_id);
		shakeTimeText=(TextView)findViewById(IdRes.message_shake_id);
		// Any exception from reading the settings or setting text is logged, and the remaining
		// labels keep their layout text.
		try {
			// A missing or malformed stored time parses to null and is shown as "00:00 AM".
			voiceTimeText.setText(formatTime(parseTime(MessageSettings.getVoiceRemindTime(
					this.context, this.packageName))));
			shakeTimeText.setText(formatTime(parseTime(MessageSettings.getShakeRemindTime(
					this.context, this.packageName))));
		} catch (Exception e) {
			LogUtil.printException(e);
		}	
	}

	/**
	 * Accepts only text that splits on ':' into exactly two parts, so "18:30" gives hour 18 and
	 * minute 30. Null, empty, "1830" or "1:2:3" return null, and a non-numeric part is logged and
	 * also returns null. The numbers are kept as parsed.
	 */
	public TimeOfDay parseTime(String text) {
		if (text == null || text.length() < 1)
			return null;

		TimeOfDay time = null;
		String[] ts = text.split(":");
		if (ts == null || ts.length != 2)
			return null;

		time = new TimeOfDay(this);
		try {
			time.hour = Integer.parseInt(ts[0]);
			time.minute = Integer.parseInt(ts[1]);
		} catch (Exception e) {
			LogUtil.printException(e);
			time = null;
		}
		return time;
	}

	/**
	 * Converts a 24-hour time to a 12-hour label. For example, 18:30 becomes "06:30 PM", 12:05
	 * stays "12:05 PM" and 9:07 becomes "09:07 AM". Hour 0 takes the last branch, so 0:15 becomes
	 * "00:15 AM".
	 */
	public String formatTime(TimeOfDay time) {
		if (time == null) {
			return "00:00 AM";
		}
		if(time.hour > 12){
			return String.format("%02d:%02d PM", time.hour - 12, time.minute);
		}else if(time.hour == 12){
			return String.format("%02d:%02d PM", time.hour, time.minute);
		}else{
			return String.format("%02d:%02d AM", time.hour, time.minute);
		}
	}

	/**
	 * For the voice and shake ids, returns a picker preset to the stored time, or null when that
	 * time does not parse. The remindDialogId case only constructs a RemindDialogListener, and the
	 * dialog stays null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case remindDialogId:
			new RemindDialogListener(this);
			break;
		case voiceDialogId:

			VoiceTimeSetListener vl = new VoiceTimeSetListener(this);
			TimeOfDay time = parseTime(MessageSettings
					.getVoiceRemindTime(this.context, this.packageName));

			if (time != null) {
				// The false flag asks for a 12-hour picker with AM/PM, which matches the labels
				// formatTime produces.
				dialog = new TimePickerDialog(this, vl, time.hour,time.minute, false);
			}
			break;

		case shakeDialogId:

			ShakeTimeSetListener sl = new ShakeTimeSetListener(this);
			time = parseTime(MessageSettings.getShakeRemindTime(this.context,
					this.packageName));

			if (time != null) {
				dialog = new TimePickerDialog(this, sl, time.hour,
					time.minute, false);
			}
			break;

		}
		return dialog;
	}

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mode=1;
		selectLayout();
		// Must come before initViews, because every settings lookup there uses packageName.
		packageName = getPackageName();
		initViews();
	}

	/**
	 * An intent whose "ui_type" extra is 1 gets the new layout. A missing intent, a missing extra
	 * (default 0) or any other value gets the default layout.
	 */
	private void selectLayout(){
		Intent intent = getIntent();
		if(intent != null){
			int ui = intent.getIntExtra("ui_type", 0);
			if(ui == 1){
				setContentView(LayoutIds.solrano_pmsg_message_remind_timeset_main_new);
			}else{
				setContentView(LayoutIds.solrano_pmsg_message_remind_timeset_main);
			}
		}else{
			setContentView(LayoutIds.solrano_pmsg_message_remind_timeset_main);
		}
	}
	
	/**
	 * These lifecycle overrides only delegate to the base class.
	 */
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

}
