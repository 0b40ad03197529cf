/*
 * Screen that reads a user id from text input, checks it, and saves a PushSettingBean for the
 * current AppConfig user through PushSettingDao before closing. The radio choice sets the state,
 * and the friend list supplies the nick and face when the id belongs to a friend.
 */
package com.solrano.message.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.lexunframemessageback.bean.PushSettingBean;
import com.solrano.message.lexunframemessageback.dao.PushSettingDao;
import com.solrano.message.view.MessageToast;

/**
 * 添加屏蔽的用户：输入对方id，选择不接收或接收不提示
 */
public class MessageAddUnreceiveActivity extends MessageBaseActivity implements View.OnClickListener {

	private EditText userIdEdit;
	private RadioButton blockRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_message_add_unreceive_main);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		findViewById(R.id.message_add_unreceive_ok).setOnClickListener(this);
		userIdEdit = (EditText) findViewById(R.id.message_add_unreceive_userid);
		blockRadio = (RadioButton) findViewById(R.id.message_add_unreceive_block);
		// Blocking is preselected, so state 0 is saved unless the other option is picked.
		blockRadio.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		} else if (id == R.id.message_add_unreceive_ok) {
			save(userIdEdit.getText().toString().trim());
		}
	}

	private void save(String text) {
		int objUserId = 0;
		try {
			// Empty text, non-digits and values beyond int range all end as 0, while "007" parses
			// to 7.
			objUserId = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			objUserId = 0;
		}
		// Rejects 0, negatives and the user's own id with a two-second toast, leaving the screen
		// open.
		if (objUserId <= 0 || objUserId == AppConfig.userId) {
			MessageToast tips = new MessageToast(context, 0.5f, 0, R.drawable.messager_ico120_tip,
					getString(R.string.message_add_unreceive_error));
			tips.setDuration(2000);
			tips.show();
			return;
		}
		PushSettingBean bean = new PushSettingBean();
		bean.userid = AppConfig.userId;
		bean.objuserid = objUserId;
		bean.state = blockRadio.isChecked() ? 0 : 1;
		// The loop has no break, so if the id appears more than once the last match sets nick and
		// face; with no match they stay unset.
		for (FriUserBean f : new FriendDao(this).loadFriends(AppConfig.userId)) {
			if (f.friuserid == objUserId) {
				bean.objnick = f.frinick;
				bean.objface = f.img;
			}
		}
		new PushSettingDao(this).save(bean);
		finish();
	}
}
