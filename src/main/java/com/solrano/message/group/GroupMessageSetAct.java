/*
 * Shows the current user's message option for one group as three radio buttons and saves the
 * checked one. onCreate reads the group id from the "groupid" extra and loads the stored setting
 * for that group and AppConfig.userId. refreshView then checks the matching button, and the save
 * button hands the checked index to GroupMessageSetTask.
 */
package com.solrano.message.group;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupChatSettingBean;
import com.solrano.message.lexunframemessageback.db.GroupChatSettingDao;
import com.solrano.message.message.MessageBaseActivity;

/**
 * 群消息设置：接收并提示、接收不提示、不接收
 */
public class GroupMessageSetAct extends MessageBaseActivity implements View.OnClickListener {

	int groupId;
	GroupChatSettingBean chatSetting;
	private RadioButton[] options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_set_up_message_tips);
		groupId = getIntent().getIntExtra("groupid", 0);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		findViewById(R.id.groups_setting_save).setOnClickListener(this);
		options = new RadioButton[] { (RadioButton) findViewById(R.id.groups_setting_option0),
				(RadioButton) findViewById(R.id.groups_setting_option1), (RadioButton) findViewById(R.id.groups_setting_option2) };
		chatSetting = new GroupChatSettingDao(this).query(groupId, AppConfig.userId);
		refreshView();
	}

	void refreshView() {
		// With no stored setting the first option, index 0, is checked; a msgoption outside 0 to 2
		// leaves every button unchecked.
		int option = chatSetting == null ? 0 : chatSetting.msgoption;
		for (int i = 0; i < options.length; i++) {
			options[i].setChecked(i == option);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		} else if (id == R.id.groups_setting_save) {
			// The button index is sent as the option value, so the button order must match the
			// numbers MessageBack acts on: 2 drops group messages and only 0 notifies.
			for (int i = 0; i < options.length; i++) {
				if (options[i].isChecked()) {
					new GroupMessageSetTask(this).execute(i);
				}
			}
		}
	}
}
