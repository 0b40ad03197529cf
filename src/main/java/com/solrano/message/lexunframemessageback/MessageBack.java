/*
 * Handles text pushed over the socket. It is registered with MessageStore as a SocketListener and
 * parses each push as a SocketMessage. Chat, group and room messages go through receiveMessage,
 * which skips duplicates, applies block and mute settings, stores the message, updates the
 * session, informs MsgServiceControl and may post a status-bar notification. Every other known
 * command goes to MsgServiceControl with a numeric code, and unknown commands are ignored.
 * Exceptions inside receiveMessage are logged and end the handling of that message; notification
 * errors are logged separately.
 */
package com.solrano.message.lexunframemessageback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.message.config.MessageSettings;
import com.solrano.message.frame.service.CSolranoCommService;
import com.solrano.message.frame.service.MessageStore;
import com.solrano.message.frame.service.SocketListener;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.dao.BlacklistDao;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.bean.PushSettingBean;
import com.solrano.message.lexunframemessageback.bean.SessionBean;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;
import com.solrano.message.lexunframemessageback.dao.FriendLocalStore;
import com.solrano.message.lexunframemessageback.dao.PushSettingDao;
import com.solrano.message.lexunframemessageback.db.GroupChatSettingDao;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.message.MessageConversationList;

/**
 * 服务器推来的消息的处理：存库、更新会话、提醒，再转给界面
 */
public class MessageBack implements SocketListener {

	/**
	 * Single instance per process, created by the first getInstance call.
	 */
	private static MessageBack instance;
	private Context context;
	private static final int NOTIFY_ID = 889;

	private MessageBack(Context context) {
		this.context = context;
		// Registering here adds the listener only once, because getInstance creates only one
		// instance.
		MessageStore.getInstance().addListener(this);
	}

	public static synchronized MessageBack getInstance(Context context) {
		if (instance == null) {
			// The application context outlives any activity, so keeping it in a static instance
			// holds no activity alive.
			instance = new MessageBack(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onMessageReceived(String message) {
		SocketMessage socket = JsonParser.fromJson(message, SocketMessage.class);
		if (socket == null || socket.cmd == null) {
			return;
		}
		// Lowercasing lets commands match whatever case the server sends.
		String cmd = socket.cmd.toLowerCase();
		MsgServiceControl control = MsgServiceControl.getInstance(context);
		if ("message".equals(cmd) || "group".equals(cmd) || "room".equals(cmd)) {
			// type is stored in isgroup: 0 for private, 1 for group, 2 for room.
			int type = "message".equals(cmd) ? 0 : ("group".equals(cmd) ? 1 : 2);
			receiveMessage(socket, type);
		} else if ("tips".equals(cmd)) {
			control.dispatch(9, socket.jsonmessage);
		} else if ("relate".equals(cmd)) {
			control.dispatch(3, socket.jsonmessage);
		} else if ("offline".equals(cmd)) {
			control.dispatch(5, socket.jsonmessage);
		} else if ("topic".equals(cmd)) {
			TopicPushBean topic = JsonParser.fromJson(socket.jsonmessage, TopicPushBean.class);
			CSolranoCommService service = CSolranoCommService.getInstance();
			// A topic push is dropped if its JSON does not parse or the service instance is null.
			if (topic != null && service != null) {
				topic.userid = service.userId;
				// The push is forwarded and unread counts refreshed only when the service accepts
				// it.
				if (service.handleTopicPush(topic)) {
					control.dispatch(7, socket.jsonmessage);
					control.refreshUnreadCount();
				}
			}
		} else if ("notice".equals(cmd)) {
			control.dispatch(7, socket.jsonmessage);
		} else if ("account".equals(cmd)) {
			control.dispatch(1, socket.jsonmessage);
		} else if ("error".equals(cmd)) {
			control.dispatch(2, socket.jsonmessage);
		} else if ("state".equals(cmd)) {
			control.dispatch(4, socket.jsonmessage);
		}
	}

	private void receiveMessage(SocketMessage socket, int type) {
		try {
			MessageBean m = JsonParser.fromJson(socket.jsonmessage, MessageBean.class);
			if (m == null) {
				return;
			}
			int userId = UserManager.getInstance(context).getUserId();
			// A user id of 0 or below means UserManager has no user, so the service's current user
			// is used.
			if (userId <= 0) {
				userId = MsgServiceControl.getInstance(context).getCurrentUserId();
			}
			MessageDb db = MessageDb.getInstance(context);
			// 服务器未收到回执时会重发，同一条只存一次
			if (db.hasMessage(userId, socket.pkid)) {
				return;
			}
			m.userid = userId;
			m.isgroup = type;
			if (type == 0) {
				// For a private message the conversation partner is the sender.
				m.objuserid = m.fromuserid;
			}
			m.issend = 0;
			m.isread = 0;
			m.state = 1;
			m.pkid = socket.pkid;
			// A missing or zero send time is replaced by the receive time in milliseconds.
			if (m.sendtime <= 0) {
				m.sendtime = System.currentTimeMillis();
			}

			String packageName = context.getPackageName();
			boolean notify = true;
			if (type == 0) {
				PushSettingBean setting = new PushSettingDao(context).getSetting(userId, m.fromuserid);
				// A stored push setting with state 0 blocks the sender, and the message is not
				// stored.
				if (setting != null && setting.state == 0) {
					return;
				}
				// 没有屏蔽设置时，黑名单中的用户同样不接收其消息
				if (setting == null) {
					for (FriUserBean black : new BlacklistDao(context).getBlacklist(userId)) {
						if (black.friuserid == m.fromuserid) {
							return;
						}
					}
				}
				// A sender with a stored, unblocked setting is stored without a notification;
				// otherwise notification follows the app-wide friend switch, which is on at 0.
				notify = setting == null && MessageSettings.getFriendMsgState(context, packageName) == 0;
			} else if (type == 1) {
				// For group messages objuserid carries the group id used to look up the user's
				// option.
				int option = new GroupChatSettingDao(context).query(m.objuserid, userId).msgoption;
				// Option 2 drops the message, option 1 stores it silently, and option 0 notifies
				// if the app-wide group switch is on at 0.
				if (option == 2) {
					return;
				}
				notify = option == 0 && MessageSettings.getGroupMsgState(context, packageName) == 0;
			} else {
				// Room messages are stored but never trigger a notification.
				notify = false;
			}

			// Saving comes first so that m carries its stored row id into the session update and
			// the dispatched JSON.
			m.rid = db.saveMessage(m);
			// The flag is true for private and group messages and false for room messages.
			SessionBean session = new FriendLocalStore(context).updateSessionWithMessage(m, type != 2);
			MsgServiceControl control = MsgServiceControl.getInstance(context);
			control.dispatch(6, JsonParser.toJson(m));
			if (type == 0) {
				// Only private chats send a per-user unread update, carrying the session's message
				// count.
				control.dispatchUnread(m.objuserid, session.msgcount, "收到" + m.fromnick + "的新消息");
			}
			control.refreshUnreadCount();
			if (notify) {
				showNotification(m);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * 状态栏提醒，按提醒设置决定是否响铃、振动、显示内容
	 */
	private void showNotification(MessageBean m) {
		try {
			String packageName = context.getPackageName();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm == null) {
				return;
			}
			String channelId = "solrano_message";
			Notification.Builder builder;
			// API 26 and up require a channel; creating one again with the same id does not reset
			// the user's settings for it.
			if (Build.VERSION.SDK_INT >= 26) {
				nm.createNotificationChannel(new NotificationChannel(channelId, "消息", NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, channelId);
			} else {
				builder = new Notification.Builder(context);
			}
			String title = TextUtils.isEmpty(m.fromnick) ? String.valueOf(m.fromuserid) : m.fromnick;
			// With content display off, a generic line replaces the message text; HTML in the
			// content is flattened to plain text.
			String text = MessageSettings.getContentState(context, packageName) == 0 ? Html.fromHtml(m.content).toString() : "您有一条新消息";
			int defaults = 0;
			// Sound is added only when it is enabled at 0 and the current time is outside its
			// quiet period; vibration below follows the same rule with its own period.
			if (MessageSettings.getSoundState(context, packageName) == 0
					&& !MessageSettings.isQuietNow(context, packageName, MessageSettings.getVoiceRemindTime(context, packageName))) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			if (MessageSettings.getShakeState(context, packageName) == 0
					&& !MessageSettings.isQuietNow(context, packageName, MessageSettings.getShakeRemindTime(context, packageName))) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			Intent intent = new Intent(context, MessageConversationList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_IMMUTABLE is required for PendingIntents on API 31 and up.
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text)
					.setTicker(text).setAutoCancel(true).setDefaults(defaults).setContentIntent(pi);
			// A fixed id means each new notification replaces the previous one instead of
			// stacking.
			nm.notify(NOTIFY_ID, builder.build());
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	@Override
	public void onConnected(String reason) {
	}

	@Override
	public void onClosed(String reason) {
	}
}
