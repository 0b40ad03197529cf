/*
 * Screen listing people near the device, optionally filtered by sex. If an account is set at
 * creation, a cached LocationBean is queried at once; without one, LocationManager is asked for a
 * fix and LocationFetchListener continues from there. Queries run as NearPersonTask on the thread
 * pool. NearPersonHandler posts the result to the main thread, where showNearUsers fills the list
 * shared with the adapter. Pull-to-refresh repeats the whole load, and refreshPending tells the
 * handler to close the refresh header.
 */
package com.solrano.message.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.R;
import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.PrefsUtil;
import com.solrano.common.util.StringUtil;
import com.solrano.common.util.ToastUtil;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.frame.service.LocationManager;
import com.solrano.message.location.bean.LocationBean;
import com.solrano.message.location.bean.NearUserBean;
import com.solrano.message.location.net.NearPersonTask;
import com.solrano.message.location.ui.NearPersonTabPopup;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.media.FileUtils;
import com.solrano.message.media.ObjectCache;
import com.solrano.message.media.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class NearPersonListAct extends Activity implements View.OnClickListener {
	PullToRefreshListView pullRefreshList;
	private NearPersonAdapter adapter;
	private ListView listView;
	// 下拉刷新进行中，数据返回后需收起刷新头
	boolean refreshPending;
	private View backButton;
	private View addFriendButton;

	private boolean paused;
	public Context context;
	protected Activity activity;
	/**
	 * This is the same list object the adapter holds, so changes go through showNearUsers to keep
	 * both in step; ItemClickListener also reads it by row.
	 */
	List<NearUserBean> nearUsers;
	private NearPersonTabPopup sexFilterPopup;
	private TextView sexView;

	/**
	 * Defaults to -1 when nothing is saved under "near_sex"; it is sent to the server as its
	 * decimal string, for example "-1".
	 */
	private int sexFilter;
	private View noWlanLayout;

	/**
	 * Must run after setContentView; the ListView is the inner view of the pull-to-refresh
	 * wrapper.
	 */
	private void initViews() {
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.leuxn_near_person_listView_id);
		listView = pullRefreshList.getRefreshableView();
		listView.setDivider(null);
		backButton = findViewById(R.id.message_back_id);
		addFriendButton = findViewById(R.id.friend_list_title_add_friend_button);
		noWlanLayout = findViewById(R.id.friend_no_wlan_layout);
		sexView = (TextView) findViewById(R.id.solrano_near_personal_sex_id);
	}

	/**
	 * The adapter and the list must exist before loadLocation runs, because its result lands in
	 * showNearUsers.
	 */
	private void initData() {
		loadSexFilter();
		updateSexView();

		adapter = new NearPersonAdapter(getLayoutInflater());
		nearUsers = new ArrayList<NearUserBean>();
		listView.setAdapter(adapter);
		adapter.setUsers(nearUsers);

		List<String> nameItem = new ArrayList<String>();
		nameItem.add("查看全部");
		nameItem.add("只看女的");
		nameItem.add("只看男的");
		sexFilterPopup = new NearPersonTabPopup(this, nameItem);

		// 登录后才进行查询操作
		if (!StringUtil.isEmpty(AppConfig.account)) {
			loadLocation();
		}
	}

	private void loadSexFilter() {
		sexFilter = PrefsUtil.getInt(context, "near_sex", -1);
	}

	private void bindListeners() {
		bindAction(backButton, 0);
		bindAction(addFriendButton, 1);
		listView.setOnItemClickListener(new ItemClickListener(this));
		pullRefreshList.setOnRefreshListener(new RefreshListener(this));
	}

	/**
	 * Public so NearPersonHandler can redraw the badge when a query returns; the 3dp left padding
	 * is applied in every case.
	 */
	public void updateSexView() {
		if (sexView != null) {
			switch (sexFilter) {
			case -1:
				sexView.setVisibility(View.GONE);
				break;
			case 0:
				sexView.setVisibility(View.VISIBLE);
				sexView.setBackgroundResource(R.drawable.dr_solrano_client_personal_woman_bg);
				sexView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.solrano_client_personal_woman, 0, 0, 0);
				break;
			case 1:
				sexView.setVisibility(View.VISIBLE);
				sexView.setBackgroundResource(R.drawable.dr_solrano_client_personal_man_bg);
				sexView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.solrano_client_personal_man, 0, 0, 0);
				break;
			default:
				sexView.setVisibility(View.GONE);
				break;
			}

			int padding = FileUtils.dpToPx(activity, 3.0F);
			sexView.setPadding(padding, 0, 0, 0);
		}
	}

	/**
	 * Only stores the value; the badge and the list stay as they are until the next query returns.
	 */
	public void setSexFilter(int sexFilter) {
		this.sexFilter = sexFilter;
	}

	/**
	 * The integer tag selects the branch in onClick: 0 goes back, 1 opens the sex filter popup, 2
	 * opens wireless settings.
	 */
	public void bindAction(View v, int actionId) {
		if (v != null) {
			v.setOnClickListener(this);
			v.setTag(actionId);
		}
	}

	public void queryNearUsers(LocationBean location) {
		// A null location stops with a toast and sends no request.
		if (location == null) {
			ToastUtil.show(context, "数据获取失败！");
			return;
		}

		NearPersonTask task = new NearPersonTask(context);
		task.setSex(sexFilter + "");
		task.setLatitude(location.latitude);
		task.setLongitude(location.longitude);
		task.setAccount(AppConfig.account);
		// A new handler is made for each query and bound to the main looper, so the result touches
		// views on the UI thread.
		task.setHandler(new NearPersonHandler(this, getMainLooper()));
		ThreadPoolManager.getInstance().getExecutor().submit(task);
	}

	/**
	 * Copies into the existing list rather than replacing it, because the adapter holds the same
	 * list object.
	 */
	public void showNearUsers(List<NearUserBean> nearUsers) {
		if (this.nearUsers != null) {
			this.nearUsers.clear();
			this.nearUsers.addAll(nearUsers);
			adapter.notifyDataSetChanged();
		} else {
			this.nearUsers = nearUsers;
			adapter.setUsers(this.nearUsers);
		}
	}

	public void reloadNearUsers(boolean resortOnly) {
		loadLocation();
	}

	/**
	 * With a cached location the query starts at once. Without one, the dialog text is swapped and
	 * the query waits for LocationFetchListener.
	 */
	public void loadLocation() {
		FileUtils.showLoading(context, "正在获取附近的人的信息，请稍候...", true);

		ObjectCache cache = new ObjectCache(context);
		LocationBean location = cache.readObject(LocationBean.class, "_lexunclient");
		if (location == null) {
			FileUtils.dismissLoading();
			FileUtils.showLoading(context, "正在获取位置...", true);
			LocationManager.getInstance(context).setListener(new LocationFetchListener(this));
			LocationManager.getInstance(context).requestLocation();
		} else {
			queryNearUsers(location);
		}
	}

	/**
	 * When logged in, copies the session into the static AppConfig fields that initData and
	 * queryNearUsers read. The session is returned so callers can run checkLogin.
	 */
	public LoginSession initLoginUtils() {
		LoginSession session = new LoginSession(getApplicationContext());
		boolean isLogin = session.isLoggedIn();
		if (isLogin) {
			AppConfig.lxt = session.getLxt();
			AppConfig.account = session.getAccount();
			AppConfig.nick = session.getNick();
			AppConfig.userId = session.getUserId();
			AppConfig.userKey = session.getUserId();
		}
		return session;
	}

	@Override
	public void onClick(View v) {
		// Tags come from bindAction; an untagged view returns early.
		Integer tag = (Integer) v.getTag();
		if (tag == null) {
			return;
		}

		switch (tag) {
		case 0:
			finish();
			break;
		case 1:
			sexFilterPopup.showAtBottom(pullRefreshList);
			break;
		case 2:
			// startActivity throws when no activity handles the intent; the exception is logged
			// and the screen stays open.
			try {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.activity = this;
		this.context = this;
		setContentView(R.layout.solrano_near_person_main_xml);
		initViews();
		initData();
		bindListeners();

		// 登录状态
		LoginSession login = initLoginUtils();
		login.checkLogin(1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The popup opens from the menu only while it is neither released nor already showing.
		// Returning false stops the real options menu from appearing.
		if (!sexFilterPopup.isReleased() && !sexFilterPopup.isShowing()) {
			sexFilterPopup.showAtBottom(pullRefreshList);
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The Wi-Fi banner is rechecked on every resume; when shown it is tagged 2, so a tap opens
		// wireless settings.
		if (!FileUtils.isWifiConnected(this)) {
			noWlanLayout.setVisibility(View.VISIBLE);
			bindAction(noWlanLayout, 2);
		} else {
			noWlanLayout.setVisibility(View.GONE);
		}

		// Login is rechecked only after the screen has been paused at least once, and the screen
		// closes if the user is no longer logged in.
		if (paused) {
			LoginSession login = initLoginUtils();
			boolean isLogin = login.checkLogin(1);
			if (!isLogin) {
				finish();
			}
		}
		MsgServiceControl.getInstance(context.getApplicationContext()).refreshUnreadCount();
	}
}
