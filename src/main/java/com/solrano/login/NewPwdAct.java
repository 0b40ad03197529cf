/*
 * Screen for entering a new password, opened with the phone, code, userid, nick and operate_type
 * extras. onCreate binds the views and attaches the listener objects before it reads the extras
 * into fields; userid defaults to 0 and operate_type to -1 when they are absent. Fields without
 * private are package-private, so other classes in this package, such as those listeners, can
 * reach them.
 */
package com.solrano.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class NewPwdAct extends BaseActivity {

	EditText newPwdEdit;
	CheckBox showPasswordBox;
	private Button okButton;
	private ImageView backButton;
	String code;
	private String phone;
	private String nick;

	int userId;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutRes.new_password);
		initViews();
		bindListeners();
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		code = intent.getStringExtra("code");
		userId = intent
				.getIntExtra("userid", 0);
		nick = intent.getStringExtra("nick");
		operateType = intent.getIntExtra("operate_type",
				-1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back is not passed to the superclass, so when finishOnBack is false the key is swallowed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (finishOnBack) {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean finishOnBack = true;
	/**
	 * Stays -1 unless the operate_type extra supplies a value.
	 */
	int operateType = -1;

	/**
	 * 为界面上的元素添加监听
	 */
	private void bindListeners() {
		okButton.setOnClickListener(new NewPwdClickListener(this));
		backButton.setOnClickListener(new NewPwdBackListener(this));
		showPasswordBox.setOnCheckedChangeListener(new NewPwdCheckListener(
				this));
	}

	/**
	 * 寻找界面上的元素
	 */
	public void initViews() {
		newPwdEdit = (EditText) findViewById(IdRes.et_new_pas);
		okButton = (Button) findViewById(IdRes.bt_ok);
		backButton = (ImageView) findViewById(IdRes.back);
		titleView = (TextView) findViewById(IdRes.title);
		titleView.setText(StringRes.title_newpwd);
		showPasswordBox = (CheckBox) findViewById(IdRes.chk_show_password);
		// The box's checked state from the layout sets the starting input type: visible-password
		// text when checked, masked password otherwise. Later changes go to the registered
		// NewPwdCheckListener.
		if (showPasswordBox.isChecked()) {
			newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
