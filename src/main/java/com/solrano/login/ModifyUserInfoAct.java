/*
 * Edits either the nickname or the signature on one screen, chosen by the VIEW_TYPE extra: 1, also
 * the default, loads the nickname layout and 2 loads the signature layout. onClick rejects empty
 * text with a toast, and otherwise starts ModifyUserInfoTask with viewType and the text.
 * returnResult wraps a text under "name" as RESULT_OK and finishes. Only the fields of the chosen
 * layout are bound; the others stay null.
 */
package com.solrano.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;

public class ModifyUserInfoAct extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private Button submitButton;
	private TextView titleView;
	private EditText signEdit;

	/**
	 * Copied from VIEW_TYPE and passed to ModifyUserInfoTask as the modify type; any value other
	 * than 1 or 2 leaves the screen without a layout.
	 */
	int viewType;

	EditText nickEdit;
	ImageView deleteButton;

	boolean finishOnBack = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		viewType = getIntent().getIntExtra("VIEW_TYPE", 1);

		if (viewType == 1) {
			DebugLog.log(" 修改 nick..");
			this.setContentView(LayoutRes.login_changed_solrano_nickname);
			initNickView();
		} else if (viewType == 2) {
			DebugLog.log(" 修改 sign....");
			this.setContentView(LayoutRes.login_changed_solrano_signature);
			initSignView();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass, so when finishOnBack is false the key is swallowed
		// and nothing happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (finishOnBack) {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initSignView() {
		titleView = (TextView) findViewById(IdRes.title);
		titleView.setText(StringRes.title_modify_sign);
		backButton = (ImageView) findViewById(IdRes.back);
		backButton.setOnClickListener(this);
		signEdit = (EditText) findViewById(IdRes.mine_paper_change_sign_edit_text);
		submitButton = (Button) findViewById(IdRes.mine_paper_change_sign_btn);
		submitButton.setOnClickListener(this);
	}

	private void initNickView() {
		titleView = (TextView) findViewById(IdRes.title);
		titleView.setText(StringRes.title_modify_nick);
		backButton = (ImageView) findViewById(IdRes.back);
		backButton.setOnClickListener(this);
		nickEdit = (EditText) findViewById(IdRes.solrano_enter_nickname_id);
		submitButton = (Button) findViewById(IdRes.mine_paper_change_nick_btn);
		// The delete button is looked up as an ImageButton, and the click listener it gets is a
		// ClearNickListener that holds this activity.
		deleteButton = (ImageButton) findViewById(IdRes.ico_enter_delete);
		nickEdit.addTextChangedListener(nickWatcher);
		submitButton.setOnClickListener(this);
		deleteButton.setOnClickListener(new ClearNickListener(this));
	}

	/**
	 * This is a field initializer, so nickWatcher already exists when onCreate calls initNickView,
	 * even though it is declared below that method.
	 */
	TextWatcher nickWatcher = new NickTextWatcher(this);

	/**
	 * Serves both modes: the text always goes under the "name" extra, even when it is a signature.
	 */
	public void returnResult(String data) {
		DebugLog.log("returnResult:  " + data);

		Intent intent = new Intent();
		intent.putExtra("name", data);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == IdRes.back) {
			DebugLog.log("back-->");
			finish();
		} else if (vid == IdRes.mine_paper_change_sign_btn) {
			DebugLog.log("签名-->");
			// signEdit is only bound in signature mode, so this check skips the handler while the
			// nickname layout is showing; the nickname branch guards nickEdit in the same way.
			if (signEdit != null) {
				DebugLog.log("--" + signEdit.getText().toString());
				String sign = signEdit.getText().toString();
				if (TextUtils.isEmpty(sign)) {
					ToastUtils.show(this, getResources().getString(
							StringRes.no_sign));
				} else {
					new ModifyUserInfoTask(this, this).setModifyType(viewType)
							.execute(sign);
				}

			}
		} else if (vid == IdRes.mine_paper_change_nick_btn) {
			DebugLog.log("昵称-->");
			if (nickEdit != null) {
				DebugLog.log("--" + nickEdit.getText().toString());
				String nick = nickEdit.getText().toString();
				if (TextUtils.isEmpty(nick)) {
					ToastUtils.show(this, getResources().getString(
							StringRes.no_nick));
				} else {
					new ModifyUserInfoTask(this, this).setModifyType(viewType)
							.execute(nick);
				}
			}
		}
	}

}
