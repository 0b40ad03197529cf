/*
 * Chat screen for one peer, group or chat room, chosen by the objuserid, nick, face and isgroup
 * extras. readIntent fills these fields on create and on every new intent; it resolves a display
 * name when no nick is given and, for rooms, registers a clear-broadcast receiver and starts
 * JoinRoomTask. While resumed, the activity is published as detailActivity and
 * messageEventListener is registered with MsgServiceControl. Events for this conversation trigger
 * reload(), which reads the messages from MessageDb, marks them read and clears the session's
 * unread count. send() turns the typed text into HTML and hands it to the service.
 */
package com.solrano.message.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.JsonParser;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.message.chatroom.ChatroomApi;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.message.lexunframemessageback.bean.ChatroomBean;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.bean.SessionBean;
import com.solrano.message.lexunframemessageback.dao.ChatroomDao;
import com.solrano.message.lexunframemessageback.dao.FriendLocalStore;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.lexunframeservice.control.MessageEventListener;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.view.MessageListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天界面：与一个用户私聊、群聊或聊天室；显示最近的消息并发送文字
 */
public class MessageDetailActivity extends MessageBaseActivity implements View.OnClickListener {

	public static final String EXTRA_OBJ_USERID = "objuserid";
	public static final String EXTRA_OBJ_NICK = "objnick";
	public static final String EXTRA_OBJ_FACE = "objface";
	public static final String EXTRA_IS_GROUP = "isgroup";
	static final String ACTION_CLEAR_ROOM_MESSAGE = "com.android.solrano.pmsg.clear.chat.room.message.action";

	/**
	 * Conversation key set by readIntent; objUserId together with isGroup identifies the chat in
	 * every database call and in belongsHere.
	 */
	int objUserId;
	String objNick = "";
	String objFace = "";
	/** 0 私信，1 群聊，2 聊天室 */
	int isGroup;

	/**
	 * Filled only by reload(); MessageAdapter reads it directly.
	 */
	private final List<MessageBean> messages = new ArrayList<MessageBean>();
	private MessageAdapter adapter;
	private ListView listView;
	EditText inputEdit;
	private GridView faceGrid;
	private TextView titleText;

	/** 收到新消息、消息状态变化时刷新列表 */
	public final MessageEventListener messageEventListener = new DetailEventListener(this);
	/**
	 * Registered only for chat rooms; non-null means it is currently registered.
	 */
	private BroadcastReceiver clearReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_message_detail_main);
		titleText = (TextView) findViewById(R.id.message_title_id);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		findViewById(R.id.message_face_button_id).setOnClickListener(this);
		faceGrid = (GridView) findViewById(R.id.message_face_grid_id);
		faceGrid.setOnItemClickListener(new FaceClickListener(this));
		Button sendButton = (Button) findViewById(R.id.message_send_button_id);
		sendButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.message_input_edit_id);
		listView = (ListView) findViewById(R.id.message_listView_id);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// readIntent runs last because it sets titleText's text and may call finish().
		readIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets later getIntent() calls see the newest extras; the onResume that follows
		// reloads the messages for the new conversation.
		setIntent(intent);
		readIntent(intent);
	}

	private void readIntent(Intent intent) {
		objUserId = intent.getIntExtra(EXTRA_OBJ_USERID, 0);
		objNick = intent.getStringExtra(EXTRA_OBJ_NICK);
		objFace = intent.getStringExtra(EXTRA_OBJ_FACE);
		isGroup = intent.getIntExtra(EXTRA_IS_GROUP, 0);
		// Missing nick or face becomes an empty string, so the later isEmpty and equals checks
		// never see null.
		if (objNick == null) {
			objNick = "";
		}
		if (objFace == null) {
			objFace = "";
		}
		// Without a valid id there is nothing to show; the early return skips the title and the
		// room join.
		if (objUserId <= 0) {
			finish();
			return;
		}
		if (TextUtils.isEmpty(objNick)) {
			objNick = findName();
		}
		titleText.setText(objNick);
		// Chat rooms (type 2) listen for admin clear broadcasts and must join on the server; a
		// failed join closes the screen.
		if (isGroup == 2) {
			registerClearReceiver();
			new JoinRoomTask(this).execute();
		}
	}

	/**
	 * 会话、群或聊天室在本地保存的名称，没有时为id
	 */
	private String findName() {
		// For groups the group name comes first, and for rooms the room name matched by roomid
		// (returned even when empty). Then comes the stored session nick, and finally the id as
		// text, such as "57" for id 57.
		if (isGroup == 1) {
			GroupBean group = new GroupDao(this).queryGroup(objUserId);
			if (group != null && !TextUtils.isEmpty(group.groupname)) {
				return group.groupname;
			}
		} else if (isGroup == 2) {
			for (ChatroomBean room : new ChatroomDao(this).queryChatrooms()) {
				if (room.roomid == objUserId) {
					return room.roomname;
				}
			}
		}
		SessionBean s = new FriendLocalStore(this).getSession(AppConfig.userId, objUserId, isGroup);
		if (s != null && !TextUtils.isEmpty(s.objusernick)) {
			return s.objusernick;
		}
		return String.valueOf(objUserId);
	}

	private void registerClearReceiver() {
		// Guards against registering twice when onNewIntent opens another room on this same
		// instance.
		if (clearReceiver != null) {
			return;
		}
		clearReceiver = new RoomClearReceiver(this);
		IntentFilter filter = new IntentFilter(ACTION_CLEAR_ROOM_MESSAGE);
		// On API 33 and later the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(clearReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(clearReceiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Publishes this instance while it is in front and subscribes to service events; reload
		// picks up anything that arrived while paused.
		detailActivity = this;
		MsgServiceControl.getInstance(getApplicationContext()).setEventListener(messageEventListener);
		reload();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the shared reference only if it still points here, so another instance that
		// resumed first keeps it.
		if (detailActivity == this) {
			detailActivity = null;
		}
		MsgServiceControl.getInstance(getApplicationContext()).removeEventListener(messageEventListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here rather than in onPause because readIntent registers it for the
		// activity's whole life.
		if (clearReceiver != null) {
			unregisterReceiver(clearReceiver);
			clearReceiver = null;
		}
	}

	/**
	 * 重新读取本会话的消息，并标为已读
	 */
	void reload() {
		// Re-reads this conversation's messages from MessageDb and jumps to the last one, then
		// marks them read.
		int userId = AppConfig.userId;
		MessageDb db = MessageDb.getInstance(this);
		messages.clear();
		messages.addAll(db.getMessages(userId, objUserId, isGroup, 100));
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
		db.markRead(userId, objUserId, isGroup);
		FriendLocalStore store = new FriendLocalStore(this);
		SessionBean s = store.getSession(userId, objUserId, isGroup);
		if (s != null) {
			// Clears the session's unread count, and asks the service to recount, only when
			// something was unread.
			if (s.msgcount > 0) {
				store.clearUnread(userId, objUserId, isGroup);
				MsgServiceControl.getInstance(getApplicationContext()).refreshUnreadCount();
			}
			// Stores the passed nick and face on a session that has no nick, unless objNick is
			// only the numeric fallback from findName, so that fallback is never saved as a name.
			if (TextUtils.isEmpty(s.objusernick) && !objNick.equals(String.valueOf(objUserId))) {
				store.setSessionName(userId, objUserId, isGroup, objNick, objFace);
			}
		}
	}

	/**
	 * 消息是否属于本会话
	 */
	boolean belongsHere(MessageBean m) {
		// Both id and type must match: a private chat and a group that share id 7 are different
		// conversations.
		return m != null && m.objuserid == objUserId && m.isgroup == isGroup;
	}

	private void send() {
		// The text is trimmed, and blank input sends nothing.
		String text = inputEdit.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		MessageBean bean = new MessageBean();
		bean.objuserid = objUserId;
		bean.isgroup = isGroup;
		// Only private messages carry a recipient user id; groups and rooms send 0 and rely on
		// objuserid.
		bean.touserid = isGroup == 0 ? objUserId : 0;
		bean.content = toHtml(text);
		bean.msgtype = 0;
		MsgServiceControl.getInstance(getApplicationContext()).sendMessageInfo(bean, AppConfig.sendType, 0);
		// The list is not updated here; it reloads when an event for this conversation arrives.
		inputEdit.setText("");
	}

	/**
	 * 消息内容为html：文字转义，表情码换成表情图片
	 */
	static String toHtml(String text) {
		// Escapes first so typed markup stays text, e.g. "a<b" becomes "a&lt;b", then turns
		// newlines into <br>. Face codes are replaced afterwards so the inserted img tags are not
		// escaped.
		String html = TextUtils.htmlEncode(text).replace("\n", "<br>");
		for (int i = 0; i < FaceUtils.faceCodes.length; i++) {
			html = html.replace(FaceUtils.faceCodes[i], "<img src=\"" + FaceUtils.faceFiles[i] + "\">");
		}
		return html;
	}

	/**
	 * 表情面板：各表情之后是删除键
	 */
	private void toggleFaces() {
		// The adapter is built once, on first open: every face file followed by a DELETE_BTN
		// entry, so the last position is the delete key.
		if (faceGrid.getAdapter() == null) {
			List<String> faces = new ArrayList<String>(Arrays.asList(FaceUtils.faceFiles));
			faces.add("DELETE_BTN");
			faceGrid.setAdapter(new FaceGridAdapter(this, faces));
		}
		// Each tap toggles the grid between shown and hidden.
		faceGrid.setVisibility(faceGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.message_back_id) {
			finish();
		} else if (id == R.id.message_send_button_id) {
			send();
		} else if (id == R.id.message_face_button_id) {
			toggleFaces();
		}
	}

	static class FaceClickListener implements AdapterView.OnItemClickListener {
		final MessageDetailActivity activity;

		FaceClickListener(MessageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions at or past the face count are the DELETE_BTN entry appended in
			// toggleFaces; it sends a Delete key press to the input, which acts as backspace.
			if (position >= FaceUtils.faceFiles.length) {
				activity.inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				return;
			}
			// A null span inserts nothing.
			SpannableString face = FaceUtils.createFaceSpan(activity, position);
			if (face != null) {
				FaceUtils.insertFace(activity.inputEdit, face);
			}
		}
	}

	static class DetailEventListener implements MessageEventListener {
		final MessageDetailActivity activity;

		DetailEventListener(MessageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onMessageReceived(String json) {
			// Parses the payload as a MessageBean and reloads only for this conversation and only
			// while the activity is not finishing. runOnUiThread keeps the view work on the main
			// thread, whatever thread delivers the event.
			MessageBean m = JsonParser.fromJson(json, MessageBean.class);
			if (activity.belongsHere(m) && !activity.isFinishing()) {
				activity.runOnUiThread(new ReloadRunnable(activity));
			}
		}

		@Override
		public void onStateUpdate(String json) {
			// State changes are handled like new messages, so a status change in this conversation
			// also triggers a reload.
			onMessageReceived(json);
		}

		/**
		 * This screen does not use the remaining events.
		 */
		@Override
		public void onAccountUpdate(String json) {
		}

		@Override
		public void onErrorReport(String json) {
		}

		@Override
		public void onFriendUpdate(String json) {
		}

		@Override
		public void onGroupMessage(String json) {
		}

		@Override
		public void onNoticeUpdate(String json) {
		}

		@Override
		public void onSessionUpdate(String json) {
		}

		@Override
		public void onUnreadChanged(int sessionId, int unread, String message) {
		}
	}

	static class ReloadRunnable implements Runnable {
		final MessageDetailActivity activity;

		ReloadRunnable(MessageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.reload();
		}
	}

	/**
	 * 聊天室管理员删除了某成员的发言
	 */
	static class RoomClearReceiver extends BroadcastReceiver {
		final MessageDetailActivity activity;

		RoomClearReceiver(MessageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// objUserId is always positive here, so the -1 default never matches. The messages of
			// RoomUserID in this room are deleted, then the list reloads.
			if (intent.getIntExtra("RoomID", -1) == activity.objUserId) {
				MessageDb.getInstance(context).deleteRoomMessages(AppConfig.userId, activity.objUserId,
						intent.getIntExtra("RoomUserID", -1));
				activity.reload();
			}
		}
	}

	/**
	 * 进入聊天室，失败时提示并退出
	 */
	static class JoinRoomTask extends AsyncTask<Void, Void, BaseJsonBean> {
		final MessageDetailActivity activity;

		JoinRoomTask(MessageDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected BaseJsonBean doInBackground(Void... params) {
			// The network join runs off the main thread.
			return ChatroomApi.join(activity.objUserId);
		}

		@Override
		protected void onPostExecute(BaseJsonBean result) {
			// Failure means a null response or a result other than 1. The server's msg is shown
			// when present, otherwise the default text, and the screen closes; success does
			// nothing more.
			if (result == null || result.result != 1) {
				String msg = result != null && !TextUtils.isEmpty(result.msg) ? result.msg
						: activity.getString(R.string.chat_room_join_failed);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}

	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The message rid serves as the row id.
			return messages.get(position).rid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only rows that are already MessageListItem are recycled; bind fills every row again.
			MessageListItem item = convertView instanceof MessageListItem ? (MessageListItem) convertView
					: new MessageListItem(MessageDetailActivity.this);
			item.bind(messages.get(position));
			return item;
		}
	}
}
