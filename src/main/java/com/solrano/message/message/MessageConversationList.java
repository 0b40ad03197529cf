/*
 * Shows the signed-in user's conversations from FriendLocalStore, each row with a last-message
 * preview, a time and an unread badge. onResume asks MsgServiceControl to connect and refresh,
 * reloads the list at once, and starts a one-second Timer that runs ConversationRefreshTask.
 * onPause cancels that timer, so the periodic work runs only while the screen is in front.
 * Incoming messages reach onMessage through the listener registered in onCreate, which only queues
 * them in pendingList. Tapping a row opens either the push-topic list or a chat through
 * ChatNavigator.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.bean.SessionBean;
import com.solrano.message.lexunframemessageback.dao.FriendLocalStore;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.lexunframeservice.control.ServiceConstants;
import com.solrano.message.navigation.ChatNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 会话列表：私信、群聊、聊天室和精彩推送的最近消息及未读数；收到新消息时由定时任务刷新
 */
public class MessageConversationList extends MessageBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, MessageListener {

	final Handler handler = new Handler();
	/** 收到、尚未刷新到列表的消息 */
	final List<MessageBean> pendingList = new ArrayList<MessageBean>();
	/**
	 * Final list that SessionAdapter reads directly; refresh() refills it in place and then
	 * notifies the adapter.
	 */
	private final List<SessionBean> sessions = new ArrayList<SessionBean>();
	private SessionAdapter adapter;
	private View emptyView;
	/**
	 * Created on each resume and cancelled on pause; null while paused.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_message_list_main);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		emptyView = findViewById(R.id.message_empty_view_id);
		ListView listView = (ListView) findViewById(R.id.message_listView_id);
		adapter = new SessionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Routes incoming messages to onMessage below.
		setResultListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks the service to connect and refresh before the local sessions are read.
		MsgServiceControl.getInstance(getApplicationContext()).connectAndRefresh();
		refresh();
		// A cancelled Timer cannot schedule new tasks, so each resume needs a fresh one; the first
		// run comes after one second, then one every second.
		timer = new Timer();
		timer.schedule(new ConversationRefreshTask(this), 1000L, 1000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the field marks the timer as stopped and lets a second onPause pass harmlessly.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 重新读取会话
	 */
	void refresh() {
		// Reads all sessions of AppConfig.userId again on the calling thread; the empty view shows
		// only when none come back.
		sessions.clear();
		sessions.addAll(new FriendLocalStore(this).getSessions(AppConfig.userId));
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onMessage(MessageBean message) {
		// Null messages are dropped; the others wait in pendingList, and the list view is not
		// touched here.
		if (message != null) {
			pendingList.add(message);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SessionBean s = sessions.get(position);
		// The push-topic pseudo-session is recognised by its peer id: its unread count is cleared
		// here and the push topic list opens instead of a chat. Every other session opens a chat
		// with its stored peer id, nick, face and type.
		if (s.objuserid == ServiceConstants.PUSH_TOPIC_USERID) {
			new FriendLocalStore(this).clearUnread(s.userid, s.objuserid, s.isgroup);
			startActivity(new Intent(this, PushtopicListAct.class));
		} else {
			ChatNavigator.openConversation(this, s.objuserid, s.objusernick, s.objuserface, s.isgroup);
		}
	}

	/**
	 * 会话名称：私信为对方昵称，群与聊天室为其名称，没有时用id
	 */
	String sessionName(SessionBean s) {
		// Falls back in order: the stored nick, then the local group name (only for isgroup 1),
		// then the numeric id. A chat room with no nick, or a group not found locally, shows "42"
		// for id 42.
		if (!TextUtils.isEmpty(s.objusernick)) {
			return s.objusernick;
		}
		GroupBean group = s.isgroup == 1 ? new GroupDao(this).queryGroup(s.objuserid) : null;
		if (group != null && !TextUtils.isEmpty(group.groupname)) {
			return group.groupname;
		}
		return String.valueOf(s.objuserid);
	}

	class SessionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return sessions.size();
		}

		@Override
		public Object getItem(int position) {
			return sessions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as row ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no row to recycle; every field below is set again, so a
			// recycled row keeps nothing from its previous session.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.solrano_pmsg_message_coversation_list_item, parent, false);
			}
			SessionBean s = sessions.get(position);
			ImageView head = (ImageView) convertView.findViewById(R.id.message_photo_id);
			// An empty face URL uses the bundled default avatar; otherwise ImageLoader loads the
			// URL into the view.
			if (TextUtils.isEmpty(s.objuserface)) {
				head.setImageResource(R.drawable.default_admin_1);
			} else {
				ImageLoader.getInstance().displayImage(s.objuserface, head);
			}
			// Type 1 gets the group prefix, type 2 the room prefix and private chats none. The
			// preview is parsed as HTML, with a null body shown as empty, and the time comes from
			// updatetime.
			String prefix = s.isgroup == 1 ? getString(R.string.message_session_group) : (s.isgroup == 2 ? getString(R.string.message_session_room) : "");
			((TextView) convertView.findViewById(R.id.message_user_name_id)).setText(prefix + sessionName(s));
			((TextView) convertView.findViewById(R.id.message_subject_id)).setText(Html.fromHtml(s.content == null ? "" : s.content));
			((TextView) convertView.findViewById(R.id.message_time_id)).setText(DateFormat.format("MM-dd kk:mm", s.updatetime));
			TextView count = (TextView) convertView.findViewById(R.id.message_count_id);
			// The badge is hidden when the unread count is zero or below, although its text is
			// still set.
			count.setVisibility(s.msgcount > 0 ? View.VISIBLE : View.GONE);
			count.setText(String.valueOf(s.msgcount));
			return convertView;
		}
	}
}
