/*
 * Shows the signed-in user's friends, loaded in the background by LoadFriendsTask and reloaded
 * when the friend-reload broadcast arrives. The adapter, search watcher, scroll listener, handler
 * and dialog listeners hold this activity and read its package-visible fields directly, so those
 * fields are their shared state. An edit mode with check boxes lets the user select friends and,
 * after a confirm dialog, delete them or add them to the blacklist. A footer shows the friend
 * count, and a letter hint follows the first visible row while scrolling.
 */
package com.solrano.message.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.request.BlacklistApi;
import com.solrano.message.friendlib.request.FriendApi;
import com.solrano.message.lexunframeservice.control.ServiceConstants;
import com.solrano.message.media.FileUtils;

import java.util.List;
import java.util.Map;

/**
 * 好友列表：点好友私聊、点头像看资料；长按进入编辑，可多选删除好友或加入黑名单；好友数据变化时重新加载
 */
public class FriendListActivity extends Activity implements View.OnClickListener {

	/**
	 * Static so other screens and the search watcher can read the current account; it is
	 * overwritten on each onCreate.
	 */
	static int userId = 0;

	Context context;
	LayoutInflater inflater;
	Handler handler;

	/**
	 * Entries are FriendBean or FriUserBean objects; letterAt relies on exactly that split.
	 */
	List friendList;
	/**
	 * Holds Boolean selection flags; checkedCount counts the true ones.
	 */
	List checkedList;
	Map<String, Integer> letterIndex;

	FriendDao friendStore;
	BlacklistApi blackService;
	FriendApi deleteService;
	/** 删除好友的方式：0 只删除好友关系 */
	int deleteType = 0;

	FriendListAdapter adapter;
	boolean editMode = false;
	boolean showCheck = false;

	View listContainer;
	ListView listView;
	View emptyView;
	View footerView;
	private TextView footerText;
	View progressLayout;
	TextView progressPercent;
	TextView progressText;
	AnimationDrawable progressAnim;
	TextView hintView;

	View editBar;
	View actionBar;
	Animation editBarShow;
	Animation editBarHide;
	Animation actionBarShow;
	Animation actionBarHide;
	CheckBox selectAllBox;

	FriendSearchWatcher searchListener;

	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	FadeInImageListener imageListener = new FadeInImageListener();

	private ReloadReceiver reloadReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.solrano_pmsg_friend_list_main);
		context = this;
		inflater = getLayoutInflater();
		handler = new FriendListHandler(this);

		LoginSession session = new LoginSession(getApplicationContext());
		// Uses the logged-in session's id, otherwise the app-wide id.
		userId = session.isLoggedIn() ? session.getUserId() : AppConfig.userId;

		friendStore = new FriendDao(this);
		blackService = new BlacklistApi(this);
		deleteService = new FriendApi(this);

		imageLoader = ImageLoader.getInstance();
		// One placeholder image covers loading, an empty URL and failure; loaded images are cached
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_admin_1)
				.showImageForEmptyUri(R.drawable.default_admin_1).showImageOnFail(R.drawable.default_admin_1)
				.cacheInMemory(true).cacheOnDisk(true).build();

		initViews();
		adapter = new FriendListAdapter(this);
		listView.setAdapter(adapter);
		// Each adapter data change refreshes the footer count and the empty view.
		adapter.registerDataSetObserver(new FooterObserver(this));

		reloadReceiver = new ReloadReceiver(this);
		IntentFilter filter = new IntentFilter(ServiceConstants.ACTION_FRIEND_RELOAD);
		// RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from delivering this
		// broadcast.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(reloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(reloadReceiver, filter);
		}

		new LoadFriendsTask(this, true).execute();
	}

	private void initViews() {
		findViewById(R.id.friend_list_back_id).setOnClickListener(this);
		listContainer = findViewById(R.id.friend_list_container);
		listView = (ListView) findViewById(R.id.friend_list_listview);
		emptyView = findViewById(R.id.friend_list_empty_view);
		progressLayout = findViewById(R.id.friend_list_progress_layout);
		progressPercent = (TextView) findViewById(R.id.friend_list_progress_percent);
		progressText = (TextView) findViewById(R.id.friend_list_progress_text);
		ImageView progressImage = (ImageView) findViewById(R.id.friend_list_progress_image);
		// The progress image may have no animated background, in which case progressAnim stays
		// null.
		if (progressImage.getBackground() instanceof AnimationDrawable) {
			progressAnim = (AnimationDrawable) progressImage.getBackground();
		}
		hintView = (TextView) findViewById(R.id.friend_list_letter_hint);

		footerView = inflater.inflate(R.layout.solrano_pmsg_friend_list_item_find_more_btn, null);
		footerText = (TextView) footerView.findViewById(R.id.friend_list_footer_text);
		// The footer is non-selectable and starts hidden.
		listView.addFooterView(footerView, null, false);
		footerView.setVisibility(View.GONE);

		editBar = findViewById(R.id.friend_list_edit_bar);
		actionBar = findViewById(R.id.friend_list_action_bar);
		editBarShow = AnimationUtils.loadAnimation(this, R.anim.solrano_pmsg_bottom_in);
		editBarHide = AnimationUtils.loadAnimation(this, R.anim.solrano_pmsg_bottom_out);
		actionBarShow = AnimationUtils.loadAnimation(this, R.anim.solrano_pmsg_top_in);
		actionBarHide = AnimationUtils.loadAnimation(this, R.anim.solrano_pmsg_top_out);
		// The hide animations set their bar to GONE only when they end, so the slide-out stays
		// visible while it runs.
		editBarHide.setAnimationListener(new BarHideListener(editBar));
		actionBarHide.setAnimationListener(new BarHideListener(actionBar));
		selectAllBox = (CheckBox) findViewById(R.id.friend_list_select_all);
		selectAllBox.setOnClickListener(this);
		findViewById(R.id.friend_list_delete_button).setOnClickListener(this);
		findViewById(R.id.friend_list_add_black_button).setOnClickListener(this);
		findViewById(R.id.friend_list_cancel_edit).setOnClickListener(this);

		EditText searchEdit = (EditText) findViewById(R.id.friend_list_search_edit);
		searchListener = new FriendSearchWatcher(this);
		searchEdit.addTextChangedListener(searchListener);

		listView.setOnScrollListener(new LetterScrollListener(this));
	}

	/**
	 * 显示好友数（列表尾）
	 */
	void updateFooter() {
		int count = friendList == null ? 0 : friendList.size();
		footerText.setText(getString(R.string.friend_list_count_label, count));
		// The empty view appears only when there are no friends and no load progress is showing; 0
		// friends with progress visible keeps it hidden.
		emptyView.setVisibility(count == 0 && progressLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	/**
	 * 退出编辑：清除勾选，收起编辑栏
	 */
	void exitEditMode() {
		editMode = false;
		// Selections are cleared before leaving edit mode, so the redraw shows no stale checks.
		adapter.checkAll(false);
		adapter.setEditMode(false);
		adapter.notifyDataSetChanged();
		selectAllBox.setChecked(false);
		// Only bars that are showing are animated, so a second exit does not replay the slide-out.
		if (editBar.getVisibility() == View.VISIBLE) {
			editBar.startAnimation(editBarHide);
			actionBar.startAnimation(actionBarHide);
		}
		// Passing true turns friend filtering back on in the search watcher.
		searchListener.setEditMode(true);
	}

	/**
	 * Returns 0 when no selection list exists yet, which keeps the delete and blacklist buttons
	 * from opening a dialog.
	 */
	private int checkedCount() {
		int n = 0;
		if (checkedList != null) {
			for (Object o : checkedList) {
				if ((Boolean) o) {
					n++;
				}
			}
		}
		return n;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.friend_list_back_id) {
			finish();
		} else if (id == R.id.friend_list_select_all) {
			// Applies the select-all box's new state to every row.
			adapter.checkAll(selectAllBox.isChecked());
			adapter.notifyDataSetChanged();
		} else if (id == R.id.friend_list_cancel_edit) {
			exitEditMode();
		} else if (id == R.id.friend_list_delete_button) {
			if (checkedCount() > 0) {
				// Action 1 confirms deletion; action 2, in the next branch, confirms blacklisting.
				FileUtils.showConfirmDialog(this, new EditConfirmListener(this, 1), null, getString(R.string.message_unreceive_yes_label),
						getString(R.string.message_delete_no_label), getString(R.string.friend_delete_confirm_text), null);
			}
		} else if (id == R.id.friend_list_add_black_button) {
			if (checkedCount() > 0) {
				FileUtils.showConfirmDialog(this, new EditConfirmListener(this, 2), null, getString(R.string.message_unreceive_yes_label),
						getString(R.string.message_delete_no_label), getString(R.string.friend_black_confirm_text), null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode; only a second press closes the screen.
		if (editMode) {
			exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws when the receiver is not registered; that exception is
			// swallowed here.
			unregisterReceiver(reloadReceiver);
		} catch (Exception e) {
			// 未注册
		}
		// Drops pending posted callbacks, such as the delayed hint runnables, so none run after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 当前列表第一个可见好友的分组字母
	 */
	String letterAt(int position) {
		// Returns null for out-of-range positions such as the footer row; FriendBean rows give
		// their sort key and other rows their nickname.
		if (friendList != null && position >= 0 && position < friendList.size()) {
			Object o = friendList.get(position);
			if (o instanceof FriendBean) {
				return ((FriendBean) o).sortkey;
			}
			return ((FriUserBean) o).frinick;
		}
		return null;
	}

	static class LetterScrollListener implements AbsListView.OnScrollListener {
		final FriendListActivity activity;

		LetterScrollListener(FriendListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// Schedules HideViewRunnable on the activity's handler 800 ms after scrolling
				// stops.
				activity.handler.postDelayed(new HideViewRunnable(activity), 800L);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			String letter = activity.letterAt(firstVisibleItem);
			// The hint shows only outside edit mode, with rows laid out, and when the list is
			// longer than what is visible; 10 visible of 10 total shows nothing.
			if (letter != null && activity.editMode == false && view.getChildCount() > 0 && visibleItemCount < totalItemCount) {
				activity.hintView.setText(letter);
				activity.hintView.setVisibility(View.VISIBLE);
			}
		}
	}

	static class FooterObserver extends android.database.DataSetObserver {
		final FriendListActivity activity;

		FooterObserver(FriendListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged() {
			activity.updateFooter();
		}
	}

	static class BarHideListener implements Animation.AnimationListener {
		final View bar;

		BarHideListener(View bar) {
			this.bar = bar;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			bar.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	static class EditConfirmListener implements android.content.DialogInterface.OnClickListener {
		final FriendListActivity activity;
		final int action;

		EditConfirmListener(FriendListActivity activity, int action) {
			this.activity = activity;
			this.action = action;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Unlike exitEditMode, this does not clear checks or hide the bars, so the started
			// task still sees the selected rows.
			activity.editMode = false;
			activity.searchListener.setEditMode(true);
			if (action == 1) {
				new DeleteFriendTask(activity).execute(1);
			} else {
				new AddBlackTask(activity).execute();
			}
		}
	}
}
