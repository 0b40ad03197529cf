/*
 * Lets the user pick a friend to send a red envelope to. Friends for the stored user id are read
 * from the local FriendDao cache, and then a FRIEND_LIST request is sent through
 * HongbaoOpreateTask, whose result goes to BonusSendResultCallback. allFriends holds the full set,
 * while shownFriends is the filtered subset that the TopicItemBinder adapter displays; a text
 * watcher on the search field drives the filtering. The search button opens a full-screen
 * red-envelope popup. initData must run after initViews because it binds the adapter to the list
 * view and loads data into it.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.common.util.NetworkUtil;
import com.solrano.common.util.PrefsUtil;
import com.solrano.fleamarket.adapter.TopicItemBinder;
import com.solrano.fleamarket.database.FriendDao;
import com.solrano.fleamarket.task.HongbaoOpreateTask;
import com.solrano.fleamarket.task.HongbaoOpreateTask.OpreateType;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.BonusFriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 给好友发红包界面
 */
public class BonusSendAct extends BaseActivity implements View.OnClickListener {
	/******************功能数据**********************/
	private List<BonusFriendBean> allFriends = new ArrayList<BonusFriendBean>();
	/**
	 * Same list instance the adapter was built with; it is only ever cleared and refilled in
	 * place, so the adapter keeps seeing its contents.
	 */
	private List<BonusFriendBean> shownFriends = new ArrayList<BonusFriendBean>();
	TopicItemBinder friendAdapter;
	int userId = 0;
	String locationCode;

	void loadFriends(boolean requestRemote) {
		FriendDao dao = new FriendDao(context);
		List<BonusFriendBean> tmpFriends = dao.queryByUser(userId);
		// Cached rows replace allFriends only when the query returns at least one; a null or empty
		// result leaves the previous list in place.
		if (tmpFriends != null && tmpFriends.size() > 0) {
			allFriends.clear();
			allFriends.addAll(tmpFriends);
			filterFriends("");
		}
		if (requestRemote) {
			// The progress indicator appears only when nothing cached could be shown while waiting
			// for the remote list.
			boolean showWait = tmpFriends == null || tmpFriends.size() == 0;
			requestFriendList(showWait);
		}
	}

	private void requestFriendList(boolean showProgress) {
		HongbaoOpreateTask task = new HongbaoOpreateTask(activity);
		task.setContext(context);
		task.setOpreateType(OpreateType.FRIEND_LIST);
		task.setUserId(userId);
		task.setListener(new BonusSendResultCallback(this));
		task.start();
		if (showProgress) {
			ToastUtil.showProgress(activity, "waiting...");
		}
	}

	final void filterFriends(String key) {
		// With no friends loaded, it returns without clearing shownFriends or notifying the
		// adapter.
		if (allFriends.size() == 0)
			return;
		shownFriends.clear();
		// An empty key shows everyone. Otherwise, because && binds tighter than ||, a friend
		// matches when its non-empty nick contains the key or when its friendid as text does; key
		// "12" matches friendid 3120 even with no nick.
		if (TextUtils.isEmpty(key)) {
			shownFriends.addAll(allFriends);
		} else {
			for (BonusFriendBean item : allFriends) {
				if (!TextUtils.isEmpty(item.nick) && item.nick.contains(key)
						|| String.valueOf(item.friendid).contains(key)) {
					shownFriends.add(item);
				}
			}
		}
		friendAdapter.notifyDataSetChanged();
	}

	/**************界面数据**************************************/
	private View searchPage;
	private ListView friendListView;
	private EditText searchEdit;
	private TextView titleText2;
	PopupWindow redEnvelopePopup;

	final void showRedEnvelopeDialog() {
		// The popup is built on first use and reused afterwards.
		if (redEnvelopePopup == null) {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.newyear_window_redenvelope_page, null);
			// Backdrop taps go to the close listener; main_layout has its own click listener, so
			// taps inside it are consumed there and do not reach the backdrop.
			contentView.setOnClickListener(new RedEnvelopePopupCloseListener(this));
			contentView.findViewById(R.id.main_layout).setOnClickListener(
					new BonusSendPlaceholderClickListener(this));
			contentView.findViewById(R.id.newyear_window_redenvelope_btn_id)
					.setOnClickListener(new RedEnvelopePopupDismissListener(this));
			redEnvelopePopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// searchPage serves only as the anchor view for the window; the popup is centered with no
		// offset.
		redEnvelopePopup.showAtLocation(searchPage, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// context must be set here because initData uses it for the DAO, preferences and the
		// adapter.
		context = this;
		searchPage = findViewById(R.id.main_page);
		friendListView = (ListView) findViewById(R.id.friend_list);
		searchEdit = (EditText) findViewById(R.id.newyear_activity_search_etv_id);
		titleText2 = (TextView) findViewById(R.id.solrano_share_head_title_text_id);
		titleText2.setText("给小伙伴送红包");
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.newyear_activity_search_btn_id).setOnClickListener(
				this);
		searchEdit.addTextChangedListener(new FriendSearchWatcher(this));
	}

	@Override
	protected void initData() {
		super.initData();
		exitOnBack = false;
		locationCode = NetworkUtil.getNetworkInfo(context);
		try {
			// A parse failure is only logged; the friend query then runs for user 0.
			userId = Integer.parseInt(PrefsUtil.getString(context, "userid", "0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter must exist before loadFriends, since filterFriends calls
		// notifyDataSetChanged on it.
		friendAdapter = new TopicItemBinder(context, shownFriends);
		friendAdapter.setOnItemButtonClickListener(new SendBonusClickListener(this));
		friendListView.setAdapter(friendAdapter);
		loadFriends(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newyear_activity_search_btn_id:
			showRedEnvelopeDialog();
			break;
		}
	}

	/*************ACT生命周期**************************/

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_bonus_send);
		initViews();
		initListeners();
		initData();
	}
}
