/*
 * Shows a pull-to-refresh list of groups. GroupHotLoadTask is started on create and again by
 * GroupHotRefreshListener on each pull, and GroupHotItemClickListener opens a tapped group's
 * details. groupList and the paging fields are package-private, so classes in this package can
 * share them.
 */
package com.solrano.message.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.message.MessageBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门群：每页10个，下拉加载下一页；点群查看群资料
 */
public class GroupHotAct extends MessageBaseActivity implements View.OnClickListener {

	PullToRefreshListView refreshListView;
	/**
	 * The adapter holds this same list, so changes to it appear once the adapter is notified.
	 */
	List<GroupBean> groupList = new ArrayList<GroupBean>();
	GroupListAdapter adapter;
	/**
	 * Paging starts at page 1, with more pages assumed and the end-of-list tip enabled.
	 */
	int page = 1;
	boolean hasMore = true;
	boolean showFinishTip = true;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_hot_groups_recommend);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		loadingView = findViewById(R.id.groups_loading_view);
		refreshListView = (PullToRefreshListView) findViewById(R.id.groups_listView_id);
		adapter = new GroupListAdapter(this, groupList);
		ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupHotItemClickListener(this));
		refreshListView.setOnRefreshListener(new GroupHotRefreshListener(this));
		// The first load starts immediately, before any pull.
		new GroupHotLoadTask(this).execute(0);
	}

	/**
	 * Hides the initial loading view. Nothing in this class shows it again.
	 */
	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.message_back_id) {
			finish();
		}
	}
}
