/*
 * Screen that shows the app version; its back control is wired to a close listener holding this
 * activity.
 */
package com.solrano.message.message;

import android.os.Bundle;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 关于：应用名称与版本
 */
public class MessageAboutAct extends MessageBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mode = 1;
		setContentView(R.layout.solrano_pmsg_about);
		findViewById(R.id.message_back_id).setOnClickListener(new MessageAboutCloseClickListener(this));
		TextView version = (TextView) findViewById(R.id.message_about_version);
		// The version name from CommonUtils fills the format argument of the message_about_version
		// string.
		version.setText(getString(R.string.message_about_version, CommonUtils.getVersionName(this)));
	}
}
