/*
 * Lists the group notices sent to the current user as group owner and lets that user mark them
 * handled. onCreate builds the pull-to-refresh list backed by NoticeAdapter over noticeList,
 * registers listeners for pulling and for reaching the last item, and starts the first
 * GroupNoticeLoadTask. The save button starts GroupNoticeSaveTask. Each helper receives this
 * activity, and showLoading, hideLoading, updateEmptyView and refreshView are the methods that
 * switch between the loading, empty and reload states.
 */
package com.solrano.message.group;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupNoticeBean;
import com.solrano.message.message.MessageBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知中心：自己所建群的通知，每页20条，下拉加载下一页；保存按钮把通知标为已处理
 */
public class GroupNoticeCenter extends MessageBaseActivity implements View.OnClickListener {

	int ownerId;
	/**
	 * Starts false for the first load and is set only by refreshView, just before it starts a
	 * load, to mark that load as a reload.
	 */
	boolean reload = false;
	boolean hasMore = true;
	int page = 1;
	List<GroupNoticeBean> noticeList = new ArrayList<GroupNoticeBean>();
	PullToRefreshListView refreshListView;
	ListView listView;
	NoticeAdapter adapter;
	Button actionButton;
	private View loadingView;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_message_tips_center);
		ownerId = AppConfig.userId;
		findViewById(R.id.message_back_id).setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.groups_notice_save_button);
		actionButton.setOnClickListener(this);
		loadingView = findViewById(R.id.groups_loading_view);
		emptyView = findViewById(R.id.message_empty_view_id);
		refreshListView = (PullToRefreshListView) findViewById(R.id.groups_listView_id);
		listView = refreshListView.getRefreshableView();
		adapter = new NoticeAdapter();
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new GroupNoticeRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new GroupNoticeEndListener(this));
		// Runs before the first load finishes, so the empty view shows and saving stays disabled
		// until notices arrive.
		updateEmptyView();
		new GroupNoticeLoadTask(this).execute(0);
	}

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 有通知时才能保存
	 */
	void updateEmptyView() {
		// Empty-view visibility and the button's enabled state come from the same check, so both
		// must be updated whenever noticeList changes.
		emptyView.setVisibility(noticeList.isEmpty() ? View.VISIBLE : View.GONE);
		actionButton.setEnabled(!noticeList.isEmpty());
	}

	/**
	 * 重新加载已加载过的各页
	 */
	void refreshView() {
		reload = true;
		new GroupNoticeLoadTask(this).execute(0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		} else if (id == R.id.groups_notice_save_button) {
			// Saving covers the owner's notices as a whole; no selection from the list is passed.
			new GroupNoticeSaveTask(this).execute(0);
		}
	}

	class NoticeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return noticeList.size();
		}

		@Override
		public Object getItem(int position) {
			return noticeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they shift whenever noticeList is reloaded or reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no recycled view; every field is set again
			// below because a reused row still holds the previous notice.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.solrano_pmsg_groups_message_tips_center_item, parent, false);
			}
			GroupNoticeBean notice = noticeList.get(position);
			((TextView) convertView.findViewById(R.id.groups_notice_title)).setText(
					getString(R.string.groups_notice_title, notice.nick, notice.userid, notice.groupname));
			((TextView) convertView.findViewById(R.id.groups_notice_content)).setText(notice.content);
			((TextView) convertView.findViewById(R.id.groups_notice_time)).setText(DateFormat.format("MM-dd kk:mm", notice.addtime));
			return convertView;
		}
	}
}
