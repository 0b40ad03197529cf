/*
 * Searches groups by name one page at a time and shows the accumulated results. search decides
 * whether a name is new; a new name clears the list and restarts at page 1. It then starts a
 * SearchTask that calls GroupApi.searchGroups off the main thread, and onPostExecute appends the
 * page, sets hasMore and advances page. currentTask holds the latest task, so an older task that
 * finishes late is ignored.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.lexunframemessageback.bean.GroupListJsonBean;
import com.solrano.message.message.MessageBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按群名搜索群，下拉加载更多结果，点群查看群资料
 */
public class GroupSearchAct extends MessageBaseActivity implements View.OnClickListener {

	/**
	 * Page size requested from the server; a page returning fewer items than this is taken as the
	 * last.
	 */
	static final int PAGE_SIZE = 20;

	EditText searchEdit;
	PullToRefreshListView refreshListView;
	GroupListAdapter adapter;
	/**
	 * Starts false, so nothing counts as loadable until a search returns a full page.
	 */
	boolean hasMore = false;
	private final List<GroupBean> groups = new ArrayList<GroupBean>();
	private int page = 1;
	/**
	 * Name of the current search; null means no search has run yet, so the next name is always
	 * treated as new.
	 */
	private String lastName = null;
	private TextView emptyView;
	private SearchTask currentTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_search_groups);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		findViewById(R.id.groups_search_button).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.groups_search_edit);
		emptyView = (TextView) findViewById(R.id.message_empty_view_id);
		refreshListView = (PullToRefreshListView) findViewById(R.id.groups_listView_id);
		adapter = new GroupListAdapter(this, groups);
		ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupSearchItemClickListener(this));
		refreshListView.setOnRefreshListener(new GroupSearchRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new GroupSearchEndListener(this));
	}

	/**
	 * 新的群名从第一页查起，同一群名接着查下一页
	 */
	void search(String groupName) {
		// Comparing with lastName keeps page and the list for repeat calls with the same name,
		// such as fetching the next page.
		if (!groupName.equals(lastName)) {
			lastName = groupName;
			page = 1;
			groups.clear();
			adapter.notifyDataSetChanged();
		}
		// Replacing currentTask before execute marks any task still running as stale.
		currentTask = new SearchTask(this, groupName, page);
		currentTask.execute();
	}

	static class SearchTask extends AsyncTask<Void, Void, GroupListJsonBean> {
		final GroupSearchAct activity;
		final String name;
		final int page;

		SearchTask(GroupSearchAct activity, String name, int page) {
			this.activity = activity;
			this.name = name;
			this.page = page;
		}

		@Override
		protected GroupListJsonBean doInBackground(Void... params) {
			return GroupApi.searchGroups(name, page, PAGE_SIZE);
		}

		@Override
		protected void onPostExecute(GroupListJsonBean result) {
			// A stale task returns without touching the view, so results of a superseded search
			// are never added to the new list.
			if (activity.currentTask != this) {
				return;
			}
			activity.refreshListView.onRefreshComplete();
			if (result != null && result.result == 1 && result.grouplist != null) {
				activity.groups.addAll(result.grouplist);
				// Example: 20 items set hasMore true and page 2 for the next call; 7 items set
				// hasMore false and page stays as it is.
				activity.hasMore = result.grouplist.size() >= PAGE_SIZE;
				if (activity.hasMore) {
					activity.page++;
				}
				activity.adapter.notifyDataSetChanged();
				activity.emptyView.setText(R.string.groups_search_no_result);
			} else {
				activity.hasMore = false;
				// A non-empty server msg replaces the default no-result text; the list already
				// shown is kept.
				activity.emptyView.setText(result != null && result.msg != null && result.msg.length() > 0 ? result.msg
						: activity.getString(R.string.groups_search_no_result));
			}
			activity.emptyView.setVisibility(activity.groups.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		} else if (id == R.id.groups_search_button) {
			String name = searchEdit.getText().toString().trim();
			if (name.length() > 0) {
				// Clearing lastName makes every button press start over at page 1, even for the
				// same name.
				lastName = null;
				search(name);
			}
		}
	}
}
