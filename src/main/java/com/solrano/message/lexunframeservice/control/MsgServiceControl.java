package com.solrano.message.lexunframeservice.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.frame.service.CSolranoCommService;
import com.solrano.message.frame.service.MessageQueue;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.frame.service.dao.QueueDao;
import com.solrano.message.friendlib.cache.FriendDatabase;
import com.solrano.message.friendlib.request.FriendSyncer;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframemessageback.bean.MessageUser;
import com.solrano.message.lexunframemessageback.bean.SessionBean;
import com.solrano.message.lexunframemessageback.dao.FriendLocalStore;
import com.solrano.message.media.FileUtils;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 客户端一侧的消息服务控制：启动消息服务，发送消息，转发服务事件给界面，统计并广播未读数
 */
public class MsgServiceControl {

	private static MsgServiceControl instance;

	private Context context;
	private final List<MessageEventListener> listeners = new CopyOnWriteArrayList<MessageEventListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 正在同步好友的用户，避免重复同步 */
	private int syncingUserId = 0;

	private MsgServiceControl(Context context) {
		this.context = context;
	}

	public static synchronized MsgServiceControl getInstance(Context context) {
		if (instance == null) {
			instance = new MsgServiceControl(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 启动（或唤醒）消息服务并带上当前登录用户，然后刷新未读数
	 */
	public void connectAndRefresh() {
		try {
			MessageDb.init(context);
			Intent intent = new Intent(context, CSolranoCommService.class);
			intent.putExtra(ServiceIntentKeys.KEY_PACKAGE_NAME, context.getPackageName());
			intent.putExtra(ServiceIntentKeys.KEY_APP_SID, getAppSid());
			intent.putExtra(ServiceIntentKeys.KEY_APP_NAME, getAppName());
			LoginSession session = new LoginSession(context);
			if (session.isLoggedIn()) {
				intent.putExtra(ServiceIntentKeys.KEY_APP_UID, session.getUserId());
				intent.putExtra(ServiceIntentKeys.KEY_LXT, session.getLxt());
				intent.putExtra(ServiceIntentKeys.KEY_NICK, session.getNick());
				intent.putExtra(ServiceIntentKeys.KEY_USERFACE, session.getAvatar());
				syncFriends(session.getUserId());
			}
			context.startService(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		refreshUnreadCount();
	}

	private int getAppSid() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object sid = info.metaData.get("SOLRANO_SID");
				if (sid != null) {
					return Integer.parseInt(sid.toString());
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return 1;
	}

	private String getAppName() {
		try {
			return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 当前登录用户：消息服务的用户，否则取AppConfig
	 */
	public int getCurrentUserId() {
		CSolranoCommService service = CSolranoCommService.getInstance();
		if (service != null && service.userId > 0) {
			return service.userId;
		}
		return AppConfig.userId;
	}

	/**
	 * 本地好友数据尚未载入时，后台同步好友和黑名单，完成后通知好友列表重新加载
	 */
	private void syncFriends(int userId) {
		if (userId <= 0 || FileUtils.loadState == 1 || syncingUserId == userId) {
			return;
		}
		syncingUserId = userId;
		new FriendSyncer(context, userId, new FriendSyncHandler(this)).startSync();
	}

	static class FriendSyncHandler extends Handler {
		final MsgServiceControl control;

		FriendSyncHandler(MsgServiceControl control) {
			super(Looper.getMainLooper());
			this.control = control;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4) {
				FileUtils.loadState = 1;
				control.syncingUserId = 0;
				control.context.sendBroadcast(new Intent(ServiceConstants.ACTION_FRIEND_RELOAD)
						.setPackage(control.context.getPackageName()));
			}
		}
	}

	/**
	 * 后台统计未读私信数和未读通知（精彩推送）数，以广播发给宿主界面
	 */
	public void refreshUnreadCount() {
		final int userId = getCurrentUserId();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int first = 0;
				int second = 0;
				if (userId > 0) {
					try {
						List<SessionBean> sessions = new FriendLocalStore(context).getSessions(userId);
						for (SessionBean s : sessions) {
							if (s.objuserid == ServiceConstants.PUSH_TOPIC_USERID) {
								second += s.msgcount;
							} else {
								first += s.msgcount;
							}
						}
					} catch (Exception e) {
						DebugLog.logException(e);
					}
				}
				Intent intent = new Intent(ServiceConstants.ACTION_UNREAD_COUNT);
				intent.setPackage(context.getPackageName());
				intent.putExtra("first", first);
				intent.putExtra("second", second);
				context.sendBroadcast(intent);
			}
		}).start();
	}

	public void setEventListener(MessageEventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeEventListener(MessageEventListener listener) {
		listeners.remove(listener);
	}

	public void saveUser(MessageUser user) {
		MessageDb.getInstance(context).saveUser(user);
	}

	/**
	 * 最近保存的主账号
	 */
	public MessageUser getMessageUser() {
		return MessageDb.getInstance(context).getMainUser();
	}

	/**
	 * 清理会话：1 消息数据库，3 好友数据库（重新打开并重新同步好友）
	 */
	public void clearSession(int type) {
		switch (type) {
		case 1:
			MessageDb.getInstance(context).close();
			break;
		case 3:
			FriendDatabase.getInstance(context).closeDatabase();
			FileUtils.loadState = 0;
			syncingUserId = 0;
			syncFriends(getCurrentUserId());
			break;
		default:
			break;
		}
		dispatch(4, String.valueOf(type));
	}

	/**
	 * 保存并发送一条消息。resend不为0且消息已有本地记录时只改回发送中状态，否则新增一条记录
	 */
	public void sendMessageInfo(final MessageBean bean, final int sendType, final int resend) {
		if (bean == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendNow(bean, sendType, resend);
			}
		}).start();
	}

	synchronized void sendNow(MessageBean bean, int sendType, int resend) {
		try {
			int userId = getCurrentUserId();
			MessageDb db = MessageDb.getInstance(context);
			bean.userid = userId;
			bean.fromuserid = userId;
			if (TextUtils.isEmpty(bean.fromnick)) {
				bean.fromnick = AppConfig.nick;
			}
			if (TextUtils.isEmpty(bean.fromface)) {
				bean.fromface = AppConfig.avatar;
			}
			bean.issend = 1;
			bean.isread = 1;
			bean.state = 0;
			bean.sendtype = sendType;
			bean.sendtime = System.currentTimeMillis();
			bean.pkid = UUID.randomUUID().toString();
			if (resend != 0 && bean.rid > 0) {
				db.updateMessageState(bean.rid, 0, bean.pkid);
			} else {
				bean.rid = 0;
				bean.rid = db.saveMessage(bean);
			}
			new FriendLocalStore(context).updateSessionWithMessage(bean, false);

			SocketMessage msg = new SocketMessage();
			msg.cmd = bean.isgroup == 0 ? "message" : (bean.isgroup == 1 ? "group" : "room");
			msg.userid = userId;
			msg.pkid = bean.pkid;
			msg.jsonmessage = JsonParser.toJson(bean);
			String json = JsonParser.toJson(msg);
			MessageQueue queue = MessageQueue.getInstance();
			if (queue != null && CSolranoCommService.getInstance() != null) {
				queue.push(json);
			} else {
				// 服务未运行：存入待发队列，服务连上后重发
				new QueueDao(context).add(json);
				connectAndRefresh();
			}
			dispatch(8, msg.jsonmessage);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * 在主线程把服务事件交给所有监听：1 账号 2 错误 3 好友关系提示 4 状态 5 下线 6 新消息 7 通知 8 会话 9 提示
	 */
	public void dispatch(final int type, final String json) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (MessageEventListener l : listeners) {
					try {
						switch (type) {
						case 1:
							l.onAccountUpdate(json);
							break;
						case 2:
							l.onErrorReport(json);
							break;
						case 3:
							l.onFriendUpdate(json);
							break;
						case 4:
							l.onStateUpdate(json);
							break;
						case 5:
							l.onGroupMessage(json);
							break;
						case 6:
							l.onMessageReceived(json);
							break;
						case 7:
							l.onNoticeUpdate(json);
							break;
						case 8:
							l.onStateUpdate(json);
							break;
						case 9:
							l.onSessionUpdate(json);
							break;
						default:
							break;
						}
					} catch (Exception e) {
						DebugLog.logException(e);
					}
				}
			}
		});
	}

	/**
	 * 会话未读数变化，带提示文字
	 */
	public void dispatchUnread(final int sessionId, final int unread, final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (MessageEventListener l : listeners) {
					l.onUnreadChanged(sessionId, unread, message);
				}
			}
		});
	}
}
