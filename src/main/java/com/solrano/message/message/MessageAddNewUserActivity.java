/*
 * Screen for adding another account to the message client, with id and password fields, clear
 * buttons, and back and add buttons. Pressing add runs submitNewUser, which checks the input in a
 * fixed order and shows a MessageToast for the first problem it finds. Input that passes every
 * check goes to an AddUserLoginTask. The id of the current account comes from the Intent's
 * "user_id" extra, read in onCreate after the views are set up.
 */
package com.solrano.message.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.common.resource.StringIds;
import com.solrano.message.lexunframemessageback.dao.MessageUserQuery;
import com.solrano.message.lexunframemessageback.bean.MessageUser;
import com.solrano.message.view.MessageToast;

import java.util.List;

public class MessageAddNewUserActivity extends MessageBaseActivity implements
		View.OnClickListener {

	private View backButton = null;
	private View addButton = null;

	EditText userIdEdit = null;
	EditText passwordEdit = null;

	/**
	 * 10000 stays as the value when the Intent is null or has no "user_id" extra.
	 */
	int targetUserId = 10000;

	View deleteUserIdButton = null;
	View deletePasswordButton = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.solrano_pmsg_message_add_new_user_main);
		initViews();
		readTargetUserId();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hides the soft keyboard for whichever view holds focus. When there is no window or no
	 * focused view, it does nothing.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow() != null) {
			if (getWindow().getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
	}

	public void initViews() {
		backButton = findViewById(IdRes.message_back_id);
		backButton.setOnClickListener(this);

		addButton = findViewById(IdRes.message_add_new_id);
		addButton.setOnClickListener(this);

		userIdEdit = (EditText) findViewById(IdRes.message_user_id);
		// The text watchers and clear-button listeners are separate classes that receive this
		// activity.
		userIdEdit.addTextChangedListener(new UserIdTextWatcher(this));

		passwordEdit = (EditText) findViewById(IdRes.message_user_pass_id);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

		deleteUserIdButton = findViewById(IdRes.enter_delete);
		deleteUserIdButton.setOnClickListener(new AddUserClearNameListener(this));

		deletePasswordButton = findViewById(IdRes.enter_delete_two);
		deletePasswordButton
				.setOnClickListener(new AddUserClearAccountListener(this));
	}

	/**
	 * Checks stop at the first failure, in this order: empty id, empty password, password shorter
	 * than 6 characters, id equal to the current account, and id already stored for that account.
	 * For example, id "123" with password "abc" stops at the length check. The first three checks
	 * also move focus to the field at fault.
	 */
	public void submitNewUser(String userId, String password) {
		if (TextUtils.isEmpty(userId)) {
			MessageToast tips = new MessageToast(context, 0.5f, 0,
					DrawableRes.messager_ico120_tip,
					context.getString(StringIds.message_user_name_empty_tips));
			tips.setDuration(2000);
			tips.show();
			userIdEdit.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			MessageToast tips = new MessageToast(context, 0.5f, 0,
					DrawableRes.messager_ico120_tip,
					context.getString(StringIds.message_password_empty_tips));
			tips.setDuration(2000);
			tips.show();
			passwordEdit.requestFocus();
		} else if (password.length() < 6) {
			MessageToast tips = new MessageToast(
					context,
					0.5f,
					0,
					DrawableRes.messager_ico120_tip,
					context.getString(StringIds.message_password_short_tips));
			tips.setDuration(2000);
			tips.show();
			passwordEdit.requestFocus();
		} else if (userId.equals("" + targetUserId)) {
			// 检测是否为当前账户
			MessageToast tips = new MessageToast(
					context,
					0.5f,
					0,
					DrawableRes.messager_ico120_tip,
					context.getString(StringIds.message_account_have_exist));
			tips.setDuration(2000);
			tips.show();
		} else {
			MessageUserQuery query = new MessageUserQuery(context);

			// Users already saved under the current account. A null list skips the duplicate
			// check.
			List<MessageUser> list = query.getUserList(targetUserId);
			if (list != null) {
				for (MessageUser u : list) {
					if (userId.equals("" + u.userid)) {
						MessageToast tips = new MessageToast(
								context,
								0.5f,
								0,
								DrawableRes.messager_ico120_tip,
								context.getString(StringIds.message_account_have_exist));
						tips.setDuration(2000);
						tips.show();
						return;
					}
				}
			}

			// The task receives userId and then password as its varargs, in that order.
			new AddUserLoginTask<>(this).execute(userId, password);
		}
	}

	public void readTargetUserId() {
		Intent intent = getIntent();
		if (intent != null) {
			targetUserId = intent.getIntExtra("user_id",
					targetUserId);
		}
	}

	/**
	 * Each field is checked for null, so this can be called before initViews has assigned them.
	 */
	public void clearInputs() {
		if (userIdEdit != null) {
			userIdEdit.setText("");
		}

		if (passwordEdit != null) {
			passwordEdit.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.message_back_id) {
			// The keyboard is hidden before finishing so it does not stay open over the previous
			// screen.
			hideKeyboard();
			finish();
		} else if (id == IdRes.message_add_new_id) {
			submitNewUser(userIdEdit.getText().toString(), passwordEdit
					.getText().toString());
		}
	}

}
