/*
 * Changes the signed-in user's password through a screen with old, new and repeat fields. onCreate
 * reads the mode first and then binds views, attaches the listener objects and fills the title and
 * ID, in that order. The order matters because initViews hides the old-password row according to
 * pwdMode, and fillViews writes into views that initViews found. submitPassword validates the
 * input and starts UpdatePwdTask; updateInputType switches masking for all three fields together.
 */
package com.solrano.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.login.dialog.DialogFactory;

/**
 * Changes the password. If "solrano_setpwd" is 1, the old-password row is hidden and not required.
 */
public class UpdatePwdAct extends Activity {

	private TextView titleView;
	private TextView idView;

	private View oldPwdLayout;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText repeatPwdEdit;
	private CheckBox showPasswordBox;

	private View backView;
	private View okView;

	private final int dialogId = 1;

	// 1 表示无需输入原密码
	private int pwdMode = 0;

	private void readIntentMode()
	{
		Intent intent = getIntent();
		// With the default of 0 the old-password row stays visible; 1 hides it.
		pwdMode = intent.getIntExtra("solrano_setpwd", 0);
	}

	boolean finishOnBack = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutRes.new_password_revise);
		readIntentMode();
		initViews();
		bindListeners();
		fillViews();
	}

	@Override
	protected void onDestroy() {
		// Drops the managed progress dialog so the activity keeps no reference to it after it is
		// destroyed.
		removeDialog(dialogId);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in the other screens, back never reaches the superclass; finishOnBack alone decides
		// whether the key closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (finishOnBack) {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean submitting = false;

	ProgressDialog progressDialog = null;

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored: the dialog is always a progress dialog with the update message, and
		// it is also kept in progressDialog.
		progressDialog = DialogFactory.createProgressDialog(this,
				"正在更新密码...");
		return progressDialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}

	final void submitPassword() {
		try {
			String oldPassword = oldPwdEdit.getText().toString();
			String newPassword = newPwdEdit.getText().toString();
			String repeatPassword = repeatPwdEdit.getText().toString();
			// Checks run in order and stop at the first failure: the old password only while its
			// row is visible, then new, then repeat, then equality. For example, new "abc" with
			// repeat "abd" passes the empty checks and gets the mismatch toast. When the row is
			// hidden, whatever the old field holds is still passed to UpdatePwdTask.
			if (oldPwdLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(oldPassword)) {
				ToastUtils.show(this, "请输入原密码");
			} else if (TextUtils.isEmpty(newPassword)) {
				ToastUtils.show(this, "请输入新密码");
			} else if (TextUtils.isEmpty(repeatPassword)) {
				ToastUtils.show(this, "请输入确认密码");
			} else if (!newPassword.equals(repeatPassword)) {
				ToastUtils.show(this,
				 "确认密码与新密码不一致");
			} else {
				 new UpdatePwdTask(this, this, oldPassword,
				 newPassword,repeatPassword).start();

			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}

	}

	final void updateInputType() {
		try {
			// All three fields change together, including the old-password field while its row is
			// hidden.
			if (showPasswordBox.isChecked()) {
				oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				repeatPwdEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				repeatPwdEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * 为界面上的元素添加监听
	 */
	private void bindListeners() {
		showPasswordBox.setOnClickListener(new ShowPasswordClickListener(this));
		okView.setOnClickListener(new SubmitClickListener(this));
		backView.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 寻找界面上的元素
	 */
	public void initViews() {
		titleView = (TextView)findViewById(IdRes.title);
		idView = (TextView) findViewById(IdRes.et_id_new_id);
		oldPwdLayout = (View) findViewById(IdRes.et_new_pas_old_layout_id);
		oldPwdEdit = (EditText) findViewById(IdRes.et_new_pas_old_id);
		newPwdEdit = (EditText) findViewById(IdRes.et_new_pas_new_id);
		repeatPwdEdit = (EditText) findViewById(IdRes.et_new_pas_repeat_id);
		showPasswordBox = (CheckBox) findViewById(IdRes.chk_show_password);
		backView = (View) findViewById(IdRes.back);
		okView = (View) findViewById(IdRes.bt_ok);

		if (pwdMode == 1)
		{
			oldPwdLayout.setVisibility(View.GONE);
		}

		// Set without a number here; fillViews replaces it with "ID:" plus AppConfig.userId right
		// after bindListeners.
		idView.setText("ID:");
	}

	public void fillViews() {

		titleView.setText("修改密码");
		idView.setText("ID:" + AppConfig.userId);
	
		// Applies the checkbox's starting state, so the fields begin masked or visible to match
		// it.
		updateInputType();
	}

}
