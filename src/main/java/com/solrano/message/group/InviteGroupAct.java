/*
 * Lets the user pick people to invite into the group named by the "groupid" extra. onCreate fills
 * friendList with the locally stored friends. A keyword search from the keyboard empties the list
 * through resetList and starts a background runnable. SearchHandler receives each result page on
 * the main thread, records the server total and the last page size, and hands the users to the
 * adapter. MoreScrollListener asks for the next page at the end of the search results and sets
 * loadingMore, so scrolling starts no second request until SearchHandler clears it.
 */
package com.solrano.message.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.friend.activity.FadeInImageListener;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.friendlib.pagebean.FriendSearchPageBean;
import com.solrano.message.friendlib.request.FriendSearchApi;
import com.solrano.message.media.FileUtils;
import com.solrano.message.message.MessageBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请入群：默认列出好友，也可按关键字搜索用户（分页），点"邀请"发出邀请
 */
public class InviteGroupAct extends MessageBaseActivity implements View.OnClickListener {

	int groupId;
	Context activityContext;
	LayoutInflater inflater;
	List<FriUserBean> friendList = new ArrayList<FriUserBean>();
	/**
	 * True while the list shows local friends; paging on scroll stays off until a keyword search
	 * sets it false.
	 */
	boolean showFriendTips = true;
	boolean searchEnabled = true;
	String keyword = "";
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Total result count from the server, compared with friendList's size to decide whether more
	 * pages exist.
	 */
	int pageCount = 0;
	/**
	 * Size of the latest page; a page smaller than pageSize is taken as the last.
	 */
	int loadedCount = 0;
	/**
	 * Set before a next-page request and cleared in SearchHandler on any result, errors included.
	 */
	private boolean loadingMore = false;

	EditText searchEdit;
	FriendSearchApi searchHelper;
	Handler handler;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	FadeInImageListener imageListener = new FadeInImageListener();
	InviteGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_invite_member);
		activityContext = this;
		inflater = getLayoutInflater();
		groupId = getIntent().getIntExtra("groupid", 0);
		searchHelper = new FriendSearchApi(this);
		handler = new SearchHandler(this);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_admin_1)
				.showImageForEmptyUri(R.drawable.default_admin_1).showImageOnFail(R.drawable.default_admin_1)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// Read once at creation, so later changes in connectivity are not reflected.
		searchEnabled = FileUtils.isNetworkAvailable(this);

		findViewById(R.id.message_back_id).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.groups_search_edit);
		searchEdit.setOnEditorActionListener(new SearchActionListener(this));
		findViewById(R.id.groups_search_button).setOnClickListener(new InviteGroupSearchClickListener(this));
		View clear = findViewById(R.id.groups_search_clear);
		clear.setOnClickListener(new InviteGroupClearClickListener(this));
		ListView listView = (ListView) findViewById(R.id.groups_friend_listview);
		adapter = new InviteGroupAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MoreScrollListener(this));

		friendList.addAll(new FriendDao(this).loadFriends(AppConfig.userId));
		loadedCount = friendList.size();
		// Raising pageSize above the friend count keeps loadedCount below it, e.g. 35 friends give
		// pageSize 36, so the friend list never passes for a full page.
		pageSize = Math.max(pageSize, loadedCount + 1);
		adapter.notifyDataSetChanged();
		handler.postDelayed(new InviteGroupHideKeyboardRunnable(this), 300);
	}

	/**
	 * 新的搜索前清空列表，从第一页开始
	 */
	void resetList() {
		friendList.clear();
		pageIndex = 1;
		pageCount = 0;
		loadedCount = 0;
		// Back to 20 because onCreate may have raised it to fit the friend list.
		pageSize = 20;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.message_back_id) {
			finish();
		}
	}

	/**
	 * 13 搜索的第一页，14 加载的下一页
	 */
	static class SearchHandler extends Handler {
		final InviteGroupAct activity;

		SearchHandler(InviteGroupAct activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 13 && msg.what != 14) {
				return;
			}
			FileUtils.hideProgress();
			// Cleared before the error check so a failed page can be requested again on the next
			// scroll; pageIndex advances only on success.
			activity.loadingMore = false;
			FriendSearchPageBean page = (FriendSearchPageBean) msg.obj;
			if (page == null || page.errortype != 0) {
				if (page != null && page.msg != null) {
					com.solrano.message.friend.util.TipToast.show(activity, 0.7f, 2000, R.drawable.messager_ico120_sad, page.msg);
				}
				return;
			}
			activity.pageCount = page.total;
			// A null list counts as an empty page, which gives loadedCount 0 and ends paging.
			List<FriUserBean> found = page.alist == null ? new ArrayList<FriUserBean>() : new ArrayList<FriUserBean>(page.alist);
			// Example with a total of 45: pages of 20, 20 and 5 arrive, and after the third
			// loadedCount is 5, below pageSize 20, so scrolling asks for no fourth page.
			activity.loadedCount = found.size();
			activity.adapter.appendFriends(found);
			activity.pageIndex++;
		}
	}

	static class SearchActionListener implements TextView.OnEditorActionListener {
		final InviteGroupAct activity;

		SearchActionListener(InviteGroupAct activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Both the search and done keys run a search; returning true consumes them even when
			// the keyword is blank and nothing starts.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
				activity.keyword = activity.searchEdit.getText().toString();
				if (activity.keyword.trim().length() > 0) {
					activity.showFriendTips = false;
					activity.resetList();
					// The request runs on its own thread, off the main thread.
					new Thread(new InviteGroupSearchRunnable(activity)).start();
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * 搜索结果滚到底部且还有下一页时加载
	 */
	static class MoreScrollListener implements AbsListView.OnScrollListener {
		final InviteGroupAct activity;

		MoreScrollListener(InviteGroupAct activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// All conditions must hold: search mode, no load in progress, a non-empty list
			// scrolled to its last item, fewer items than the server total, and a last page that
			// was full.
			if (!activity.showFriendTips && !activity.loadingMore && totalItemCount > 0
					&& firstVisibleItem + visibleItemCount >= totalItemCount && activity.friendList.size() < activity.pageCount
					&& activity.loadedCount >= activity.pageSize) {
				activity.loadingMore = true;
				new Thread(new InviteGroupSearchMoreRunnable(activity)).start();
			}
		}
	}
}
