/*
 * Shows a group's join permission as three radio buttons and saves the checked one. onCreate loads
 * the group named by the "groupid" extra from the local GroupDao, and refreshView checks the
 * button whose index equals its permission. The save button passes the checked index to
 * GroupPermissionSaveTask.
 */
package com.solrano.message.group;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.message.MessageBaseActivity;

/**
 * 加群权限：允许任何人加入、需要验证、不允许加入
 */
public class GroupPermissionSetAct extends MessageBaseActivity implements View.OnClickListener {

	int groupId;
	GroupBean group;
	private RadioButton[] options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_set_up_competence);
		groupId = getIntent().getIntExtra("groupid", 0);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		findViewById(R.id.groups_setting_save).setOnClickListener(this);
		options = new RadioButton[] { (RadioButton) findViewById(R.id.groups_setting_option0),
				(RadioButton) findViewById(R.id.groups_setting_option1), (RadioButton) findViewById(R.id.groups_setting_option2) };
		// GroupApi.setGroupPermission and getGroupMembers update this local copy after a
		// successful server call; a group missing locally shows option 0.
		group = new GroupDao(this).queryGroup(groupId);
		refreshView();
	}

	void refreshView() {
		int permission = group == null ? 0 : group.permission;
		for (int i = 0; i < options.length; i++) {
			options[i].setChecked(i == permission);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		} else if (id == R.id.groups_setting_save) {
			// The index, 0 to 2, is sent unchanged as the permission value.
			for (int i = 0; i < options.length; i++) {
				if (options[i].isChecked()) {
					new GroupPermissionSaveTask(this).execute(i);
				}
			}
		}
	}
}
