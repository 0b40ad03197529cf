/*
 * Runs the blocked-users screen, a list backed by BlackUserAdapter with a search box, clear and
 * cancel controls, and a button that opens MessageAddUnreceiveActivity. A null searchKeyword means
 * the full blocked list is shown, which LoadBlackUsersTask loads. searchUsers stores a keyword and
 * starts AddBlackUserTask with it. The clear and cancel buttons reset the keyword and reload the
 * full list, and onResume reloads only while no keyword is set. showMoreDialog opens an options
 * dialog in which only the two tips rows are visible, both handled by MoreDialogClickListener for
 * the chosen user.
 */
package com.solrano.message.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.solrano.message.lexunframemessageback.bean.PushSettingBean;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.common.resource.StringIds;
import com.solrano.resource.StyleIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽用户
 */
public class MessageUnreceiveActivity extends MessageBaseActivity implements
		View.OnClickListener {

	private View backView = null;
	private View addUserView = null;
	private EditText searchEdit = null;
	View clearInputView = null;
	ListView listView = null;
	BlackUserAdapter adapter;
	View emptyView = null;
	View middleView = null;
	/**
	 * Built in onCreate: round corners of radius 4, a default image while loading and on failure,
	 * and caching in memory and on disk.
	 */
	private DisplayImageOptions displayOptions;
	// 全部用户列表
	List<PushSettingBean> blockedUsers = null;
	View cancelView = null;
	/**
	 * Set from the "user_id" extra in onCreate, and stays -1 when the extra or the intent is
	 * absent.
	 */
	int userId = -1;
	/**
	 * Null means no search is active, which lets onResume reload the full list.
	 */
	String searchKeyword = null;

	/**
	 * Hides the soft keyboard only when the window has a focused view to take a token from.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getWindow() != null && getWindow().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * The clear button starts hidden. The search box gets a text watcher, a click handler and a
	 * focus listener, all tied to this activity.
	 */
	public void initViews() {

		backView = findViewById(IdRes.message_back_id);
		backView.setOnClickListener(this);
		addUserView = findViewById(IdRes.message_add_user_id);
		addUserView.setOnClickListener(this);
		searchEdit = (EditText) findViewById(IdRes.message_search_edit_id);
		searchEdit.setHint(StringIds.message_unreceive_search_hit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnClickListener(this);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		clearInputView = findViewById(IdRes.message_clear_input_id);
		clearInputView.setVisibility(View.GONE);
		clearInputView.setOnClickListener(this);

		listView = (ListView) findViewById(IdRes.message_listView_id);
		adapter = new BlackUserAdapter(this, this);
		listView.setAdapter(adapter);

		cancelView = findViewById(IdRes.message_btn_canncle_id);
		cancelView.setOnClickListener(this);

		emptyView = findViewById(IdRes.message_empty_view_id);
		middleView = findViewById(IdRes.message_coversation_edit_middle_id);
	}

	/**
	 * Does nothing for a null bean. Otherwise it reuses the shared options layout, hides the
	 * history, shield and black-list rows, and shows only the tips and no-tips rows, both sending
	 * clicks to one listener bound to this dialog and bean.
	 */
	public void showMoreDialog(PushSettingBean settingBean) {
		if (settingBean == null)
			return;

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.solrano_pmsg_message_process_more,
				null);

		Dialog dialog = new Dialog(this.context, StyleIds.dialog);
		dialog.addContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

		MoreDialogClickListener listener = new MoreDialogClickListener(this,
				dialog, settingBean);

		view.findViewById(IdRes.message_look_history_id).setVisibility(
				View.GONE);
		view.findViewById(IdRes.line_look_history_id).setVisibility(View.GONE);
		view.findViewById(IdRes.message_clear_history_id)
				.setVisibility(View.GONE);

		view.findViewById(IdRes.line_clear_history_id).setVisibility(View.GONE);
		view.findViewById(IdRes.message_shield_friend_id).setVisibility(
				View.GONE);
		view.findViewById(IdRes.line_add_black_id).setVisibility(View.GONE);
		view.findViewById(IdRes.message_add_black_id)
				.setVisibility(View.GONE);
		view.findViewById(IdRes.line_tips_id).setVisibility(View.VISIBLE);
		view.findViewById(IdRes.message_modify_tips_id).setVisibility(
				View.VISIBLE);

		view.findViewById(IdRes.message_modify_tips_id)
				.setOnClickListener(listener);
		view.findViewById(IdRes.line_notips_id).setVisibility(View.VISIBLE);
		view.findViewById(IdRes.message_modify_receive_notips_id)
				.setVisibility(View.VISIBLE);
		view.findViewById(IdRes.message_modify_receive_notips_id)
				.setOnClickListener(listener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// Applies the window's current width and height again once the dialog is showing.
		int dWidth = dialog.getWindow().getAttributes().width;
		int dHeight = dialog.getWindow().getAttributes().height;
		dialog.getWindow().setLayout(dWidth, dHeight);
	}

	/**
	 * Ignores a null key, and stores the keyword before the task starts, so later onResume calls
	 * leave the search results alone.
	 */
	public void searchUsers(String key) {
		if (key != null) {
			searchKeyword = key;
			new AddBlackUserTask(this).execute(searchKeyword);
		}
	}

	public void clearSearchText() {
		if (this.searchEdit != null) {
			this.searchEdit.setText("");
		}
	}

	public void loadBlackUsers() {
		new LoadBlackUsersTask(this)
				.execute("getblackuser");
	}

	/**
	 * Back hides the keyboard before finishing. Tapping the search box reveals the cancel button,
	 * which hides itself when used.
	 */
	public void onClick(View view) {
		int vId = view.getId();
		if (vId == IdRes.message_back_id) {
			hideKeyboard();
			finish();
		} else if (vId == IdRes.message_add_user_id) {
			Intent intent = new Intent(this, MessageAddUnreceiveActivity.class);
			this.startActivity(intent);
		} else if (vId == IdRes.message_clear_input_id) {
			// The clear and cancel buttons both empty the search text and null the keyword before
			// reloading, so the full list returns.
			clearSearchText();
			searchKeyword = null;
			loadBlackUsers();
		} else if (vId == IdRes.message_btn_canncle_id) {
			hideKeyboard();
			view.setVisibility(View.GONE);
			clearSearchText();
			searchKeyword = null;
			loadBlackUsers();
		} else if (vId == IdRes.message_search_edit_id) {
			cancelView.setVisibility(View.VISIBLE);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.solrano_pmsg_message_unreceive_main);
		// Created before initViews and before the first load, so the adapter and tasks have a list
		// to use.
		blockedUsers = new ArrayList<PushSettingBean>();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(DrawableRes.default_admin_1)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4))
				.showImageOnFail(DrawableRes.default_admin_1).cacheInMemory(true).cacheOnDisk(true).build();
		initViews();
		Intent intent = getIntent();
		if (intent != null) {
			this.userId = intent.getIntExtra("user_id", -1);
		}
		// Loads the full list, because searchKeyword is still null at this point.
		loadBlackUsers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从添加屏蔽用户界面返回时列表要更新
		if (searchKeyword == null) {
			loadBlackUsers();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
