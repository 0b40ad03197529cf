/*
 * Android service that keeps one TCP connection to a message server open for the current user.
 * Work is split across receive, send, heartbeat and check threads created in onCreate, which this
 * class wakes through their own monitors. Start intents register calling apps, and the first
 * logged-in app sets the user. connectSocket opens the socket, queues a heartbeat and then a
 * handshake, and wakes the receive and send threads. Outgoing text passes through a MessageQueue
 * bound to the send thread; flushMessageQueue saves unsent items and retrySendQueue re-queues
 * stored ones. Network broadcasts update networkState, which wakes the heartbeat thread whenever
 * Wi-Fi or mobile data is usable.
 */
package com.solrano.message.frame.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.bean.MessageLocation;
import com.solrano.message.frame.service.bean.MessagePlus;
import com.solrano.message.frame.service.bean.QueueBean;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.frame.service.dao.QueueDao;
import com.solrano.message.friendlib.push.FriendPushReceiver;
import com.solrano.message.lexunframemessageback.MessageBack;
import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.QuitNoticeUtil;
import com.solrano.message.lexunframemessageback.UserManager;
import com.solrano.message.lexunframemessageback.bean.MessageUser;
import com.solrano.message.lexunframemessageback.bean.MsgAppBean;
import com.solrano.message.lexunframemessageback.bean.SessionBean;
import com.solrano.message.lexunframemessageback.bean.TopicPushBean;
import com.solrano.message.lexunframemessageback.dao.AppMessageDao;
import com.solrano.message.lexunframemessageback.dao.FriendLocalStore;
import com.solrano.message.lexunframemessageback.dao.TopicDao;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.lexunframeservice.control.ServiceControlManager;
import com.solrano.message.lexunframeservice.control.ServiceIntentKeys;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class CSolranoCommService extends Service {

	Context context;

	/**
	 * Set in onCreate and cleared in onDestroy, so callers get null before the service is created
	 * or after it is destroyed.
	 */
	private static CSolranoCommService instance;

	public static CSolranoCommService getInstance() {

		return instance;
	}

	public ReceiveThread receiveThread = null; // 接收数据线程
	public SendThread sendThread = null; // 发送数据线程
	public PlusThread plusThread = null; // 心跳包线程
	public CheckThread checkThread = null;
	public Socket socket = null;
	/**
	 * Stays -1 until a logged-in start intent supplies a user; connectSocket and sendHandshake do
	 * nothing while it is below 10000.
	 */
	public int userId = -1; // 当前用户ID
	public int appSid = 0;// 当前应用的sid

	public String serverHost; // 服务器地址
	public final String loginIdKey = "login_id";
	private final int maxRetry = 5; // 重试上限
	static Long startTimeMillis = 0L; // 服务启动的时间
	Long lastMessageTime = 0L; // 上次收到消息的时间
	private final int retryLimit = 2; // 重试上限
	Map<String, Integer> retryMap = new HashMap<>(); // 重试次数管理
	int heartbeatSeconds = 240; // 心跳间隔
	int queueCount = 0; // 队列消息数量
	/**
	 * retrySendQueue reads stored messages only while this is true, and resets it to false once
	 * the store returns an empty batch.
	 */
	Boolean hasQueuedMessages = false; // 是否有待重发的队列消息
	//
	public final int networkNone = -1; // 一个网络也没有
	public final int networkMobile = 2; // 手机移动数据
	public final int networkWifi = 3; // WIFI
	public final int networkUnknown = 0; // 暂时不可用(正在切换网络接口)
	/**
	 * Holds one of the network constants above and is written only through setNetworkState.
	 */
	int networkState = networkUnknown; // 当前网络状态
	/**
	 * These three flags are cleared by the matching notify methods and set to true by stopThreads
	 * before each thread is interrupted.
	 */
	public boolean receiveStopped = false; // 接收数据线程是否停止
	public boolean sendStopped = false; // 发送数据线程是否停止
	public boolean plusStopped = false; // 心跳包线程是否停止
	//
	public boolean socketConnected = false;
	// 运行时线程 的 锁
	private PowerManager.WakeLock wakeLock = null;
	private WifiManager.WifiLock wifiLock = null;
	public boolean screenOn = false; // 屏幕状态
	//
	MessageQueue messageQueue;
	Long lastConnectTime = 0L;
	int keepAliveSeconds = 6 * 60 * 60;
	private int connectFailures = 0; // 连续连接失败次数
	private Handler handler; // 主线程Handler
	private MessageLocation lastLocation; // 上次的地理位置
	MessageLocation currentLocation; // 当前地理位置
	private ServiceControlManager controlManager;

	//
	MessageBack messageBack = null;
	MessageDb messageDb = null;
	private FriendPushReceiver friendCache = null;// 启动缓存好友
	//
	MessageStore messageStore = null;
	int pushState = 0; // 接收线程的推送状态

	//
	UserManager userManager = null;
	private ServiceBinder binder = new ServiceBinder(this);

	// 心跳
	private final MessageHandler heartbeatHandler = new MessageHandler(this);
	/**
	 * 心跳检查是否已停止排期
	 */
	boolean heartbeatPending = false;
	private final long heartbeatInterval = 5 * 60 * 1000;
	/**
	 * Used both as the message code for heartbeat checks on heartbeatHandler and as the
	 * notification id that cancelNotification removes.
	 */
	private final int notifyId = 888;

	/**
	 * Records the app that started the service; a missing package name or a non-positive sid
	 * returns before anything is stored. Optional strings default to "". If the app reports a
	 * login and no user is set yet, it adopts that user: it sets userId and appSid, saves the
	 * user, drops the current socket, updates the user manager and wakes the heartbeat thread. The
	 * app bean is then added through AppMessageDao.
	 */
	private void handleStartIntent(Intent intent) {
		try {
			if (intent == null) {
				return;
			}
			String apppackagename = intent.getStringExtra(ServiceIntentKeys.KEY_PACKAGE_NAME);
			if (TextUtils.isEmpty(apppackagename)) {
				return;
			}
			int appsid = intent.getIntExtra(ServiceIntentKeys.KEY_APP_SID, 0);
			if (appsid <= 0) {
				return;
			}
			int appuid = intent.getIntExtra(ServiceIntentKeys.KEY_APP_UID, 0);
			String applxt = intent.getStringExtra(ServiceIntentKeys.KEY_LXT);
			if (TextUtils.isEmpty(applxt)) {
				applxt = "";
			}
			String appnick = intent.getStringExtra(ServiceIntentKeys.KEY_NICK);
			if (TextUtils.isEmpty(appnick)) {
				appnick = "";
			}
			String appuserface = intent.getStringExtra(ServiceIntentKeys.KEY_USERFACE);
			if (TextUtils.isEmpty(appuserface)) {
				appuserface = "";
			}
			String appname = intent.getStringExtra(ServiceIntentKeys.KEY_APP_NAME);
			if (TextUtils.isEmpty(appname)) {
				appname = "";
			}

			MsgAppBean bean = new MsgAppBean();
			bean.apppackagename = apppackagename;
			bean.appname = appname;
			bean.appsid = appsid;
			bean.appuid = appuid;
			bean.applxt = applxt;
			bean.appislogin = bean.judgeIsLogin();
			// isuseing is computed before userId is assigned below, so the app that supplies the
			// first user is marked 1 and later logged-in apps are marked 0.
			if (bean.appislogin == 1 && userId <= 0) {
				bean.isuseing = 1;
			} else {
				bean.isuseing = 0;
			}
			bean.isserviceprocess = bean.judgeIsServiceProcess(context);
			bean.pushontimestart = "00:00";
			bean.pushontimeend = "00:00";
			bean.lastusingtime = System.currentTimeMillis();

			try {
				if (bean.judgeIsLogin() == 1) {
					if (userId <= 0) {
						userId = bean.appuid;
						appSid = bean.appsid;
						// 保存用户到本地
						MessageUser mu = new MessageUser();
						mu.mainuserid = appuid;
						mu.userid = appuid;
						mu.lxt = applxt;
						mu.nick = appnick;
						mu.userface = appuserface;
						MsgServiceControl.getInstance(context).saveUser(mu);
						try {
							// Closes the old connection before the user manager and heartbeat
							// thread move to the new user id.
							closeSocket();
						} catch (Exception e) {
							DebugLog.logException(e);
							ErrorLog.write("CSolranoCommService.getUserid error:" + e.toString());
						}
						this.userManager.setUserId(userId);
						this.notifyPlusThread();
					}
				}
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			new AppMessageDao(context).add(bean);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * 更新应用信息
	 */
	private synchronized void updateAppBean(MsgAppBean bean) {
		try {
			if (bean == null) {
				return;
			}
			if (TextUtils.isEmpty(bean.apppackagename)) {
				return;
			}
			AppMessageDao dao = new AppMessageDao(context);
			dao.update(bean);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * Keeps one pinned session per user under the fixed object id used in both the lookup and the
	 * new session. A missing session is created and saved with add=false. An existing one is left
	 * untouched when replace is true; otherwise its content, message id and time are overwritten
	 * and it is saved with add=true.
	 */
	private void pushTopicSession(TopicPushBean bean, boolean replace) {
		boolean add = false;
		FriendLocalStore dao = new FriendLocalStore(context);
		SessionBean session = dao.getSession(userId, 1234567890);
		if (session == null) {
			session = new SessionBean();
			session.isgroup = 0;
			session.msgcount = 0;
			session.msgtype = 0;
			session.objuserid = 1234567890;
			session.objusernick = "精彩推送";
			session.userid = userId;
			session.sid = bean.sid;
		} else {
			if (replace) {
				return;
			}
			add = true;
		}
		session.content = bean.topictitle;
		session.msgrid = bean.id;
		session.istop = 1;
		session.updatetime = System.currentTimeMillis();
		dao.saveSession(session, add);
	}

	/**
	 * Returns true only when the bean has a positive sid and id, is not already stored, and is
	 * then inserted and shown in the pinned session. Null beans, non-positive ids, duplicates and
	 * exceptions all return false; for example, sid 3 with id 0 returns false without touching
	 * storage.
	 */
	public boolean handleTopicPush(TopicPushBean bean) {
		try {
			if (bean == null) {
				return false;
			}
			if (bean.sid > 0 && bean.id > 0) {
				TopicDao dao = new TopicDao(context);
				boolean isReplace = dao.exists(bean.sid, bean.id);
				if (isReplace) {
					return false;
				} else {
					dao.insert(bean);
					this.pushTopicSession(bean, false);
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		}
		return true;
	}

	/**
	 * 设置应用在前台进程运行
	 */
	private void startForegroundCompat() {
		try {
			Notification notification = new Notification();
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
			startForeground(1, notification);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/***
	 * 连接socket
	 */
	final void connectSocket() {
		if (this.socketConnected) {
			return;
		}

		if (this.userId < 10000) {
			return;
		}
		TraceLog.write("connectSocket:连接服务器");
		this.initNetworkState(context);
		try {
			TraceLog.write("connectSocket:连接服务器，关闭原来的socket");
			this.closeSocket();
		} catch (Exception e) {
			DebugLog.logException(e);
			ErrorLog.write("CSolranoCommService.connectSocket error2:" + e.toString());
		}

		if (this.networkState == this.networkNone) { // 无网络
			Log.d("connectsocket", "network is unavailable");
			TraceLog.write("connectSocket:连接服务器，NetWorkUnavailable,网络不存在，不连接");
			return;
		}
		while (this.socket == null) {
			if (this.networkState == this.networkWifi || this.networkState == this.networkMobile) {

				// AppConfig中没有缓存凭据时，从数据库中恢复当前用户的凭据
				if (TextUtils.isEmpty(AppConfig.lxt)) {
					if (this.userId > 0) {
						try {
							MessageUser mu = MsgServiceControl.getInstance(context).getMessageUser();
							if (mu != null && !TextUtils.isEmpty(mu.lxt) && this.userId == mu.userid) {
								AppConfig.userId = mu.userid;
								AppConfig.lxt = mu.lxt;
							}
						} catch (Exception e) {
						}
					}
				}

				// Forces fresh server resolution after 3 straight failures or 12 hours since the
				// last success; because lastSocketTime starts at 0, the first connect after
				// process start always resets the resolver.
				if (this.connectFailures >= this.maxConnectFailures || System.currentTimeMillis() - this.lastSocketTime > this.refreshInterval) {
					ServerAddressResolver.reset();
				}

				ServerAddressResolver resolver = ServerAddressResolver.getInstance(context);
				try {
					TraceLog.write("connectSocket:连接服务器，正连接...");
					try {
						// A failed construction returns at once, so connectSocket does no retry of
						// its own and a later call must try again.
						this.socket = new Socket(resolver.getHost(), resolver.getPort());
					} catch (UnknownHostException e) {
						this.connectFailures++;
						this.socketConnected = false;
						DebugLog.logException(e);
						return;
					} catch (IOException e) {
						this.connectFailures++;
						this.socketConnected = false;
						DebugLog.logException(e);
						return;
					} catch (AssertionError e) {
						this.connectFailures++;
						this.socketConnected = false;
						return;
					}
					TraceLog.write("connectSocket:连接服务器，连接完成...");

					if (this.socket != null) {
						this.socket.setKeepAlive(true);
						this.socket.setTcpNoDelay(true);
						// socketConnected is the flag that connectSocket checks at entry;
						// isSocketConnected instead inspects the live socket.
						this.socketConnected = true;
						this.connectFailures = 0;
						this.lastSocketTime = System.currentTimeMillis();
						TraceLog.write("connectSocket:连接服务器，连接成功");
						// The heartbeat is queued before the handshake, with a one-second pause
						// between them on the calling thread.
						sendHeartbeat();
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
						}
						sendHandshake();
						// The receive and send threads are woken only after the socket field is
						// set, so they resume with a usable connection.
						this.notifyReceiveThread();
						this.notifySendThread();
						Log.d("plusthread", "connect success!! 连接上服务器 = " + this.socketConnected);
						TraceLog.write("connectSocket:连接服务器，连接成功ok");
					}
				} catch (Exception e) {
					this.connectFailures++;
					this.socketConnected = false;
					TraceLog.write("connectSocket:连接服务器错误，失败isSocketConnected = false" + e.toString());
					DebugLog.logException(e);
					Log.d("plusthread", "connect failed!! isSocketConnected = " + this.socketConnected);
					ErrorLog.write("CSolranoCommService.connectSocket error1:" + e.toString());
				}
				break;
			} else {

				break;
			}
		}
	}

	/**
	 * 发送握手包
	 */
	final void sendHandshake() {
		if (this.userId < 10000) {
			return;
		}
		MessagePlus plus = new MessagePlus(); // Plus对象
		plus.message = "plus";
		SocketMessage msg = new SocketMessage(); // 消息对象
		msg.cmd = "PLUS";
		msg.userid = this.userId;
		msg.jsonmessage = JsonParser.toJson(plus);
		String msgJson = JsonParser.toJson(msg); // Json对象
		messageQueue.push(msgJson); // push to queue
		DebugLog.log("dev-发送握手包-uid:" + this.userId);
	}

	/***
	 * 发送心跳
	 */
	final void sendHeartbeat() {
		messageQueue.push("a");
	}

	/***
	 * 关闭socket
	 * 
	 * @throws IOException
	 */
	final void closeSocket() throws IOException {
		if (this.socket != null) {
			synchronized (this.socket) {
				this.socket.close();
				this.socket = null;
			}
		}
	}

	/***
	 * 重发队列中的消息
	 */
	final void retrySendQueue() {
		if (hasQueuedMessages) {
			QueueDao dao = new QueueDao(context);
			List<QueueBean> list = dao.getMessages(15);
			if (list != null && list.size() != 0) {
				int framin = 0;
				for (int i = 0; i < list.size(); i++) {
					QueueBean bean = list.get(i);
					if (framin < bean.retry) {
						framin = bean.retry;
					}
					messageQueue.push(bean.msg);
					dao.remove(bean.pkid);
					Log.d("retry", bean.msg);
				}
				if (framin % 5 == 0) {
					this.socketConnected = false;
					TraceLog.write("SendThread:有部分手机socket连上 消息发不出 重试5次还不行就重连 ,等待重新连接后再启动 isSocketConnected = false");
				}
				return;
			} else {
				hasQueuedMessages = false;
			}
		}
	}

	/**
	 * 发送位置信息
	 */
	final void sendLocation() {
		SocketMessage msg = new SocketMessage(); // 消息对象
		msg.cmd = "location";
		msg.userid = this.userId;
		msg.jsonmessage = JsonParser.toJson(currentLocation);
		String msgJson = JsonParser.toJson(msg); // Json对象
		MessageQueue.getInstance().push(msgJson); // 发送到队列
	}

	/**
	 * 发送反馈给服务器
	 * 
	 * @param msg
	 */
	public void sendFeedback(SocketMessage msg) {
		String mes = "{\"cmd\":\"feedback\",\"pkid\":\"" + msg.pkid + "\"}";
		messageQueue.push(mes);
	}

	/**
	 * The send, receive, plus and check threads each wait on their own object, so notify must run
	 * while holding that object's lock. When the thread is still null, only the stopped flag is
	 * cleared.
	 */
	protected void notifyReceiveThread() {
		if (this.receiveThread != null) {
			Log.d("receiveThread", "唤醒receiveThread");
			synchronized (this.receiveThread) {
				this.receiveThread.notify();
			}
		}
		this.receiveStopped = false;
	}

	protected void notifySendThread() {
		if (this.sendThread != null) {
			Log.d("SendThread", "唤醒SendThread");
			synchronized (this.sendThread) {
				this.sendThread.notify();
			}
		}
		this.sendStopped = false;
	}

	protected void notifyPlusThread() {
		if (this.plusThread != null) {
			Log.d("plusThread", "唤醒plusThread");
			TraceLog.write("notifyPlusThead,唤醒plusThread");
			synchronized (this.plusThread) {
				this.plusThread.notify();
			}
		}
		this.plusStopped = false;
	}

	protected void notifyCheckThread() {
		if (this.checkThread != null) {
			Log.d("CheckThead", "唤醒CheckThead");
			TraceLog.write("notifyCheckThead,唤醒CheckThead");
			synchronized (this.checkThread) {
				this.checkThread.notify();
			}
		}
		this.plusStopped = false;
	}

	/***
	 * 是否已经连接
	 * 
	 * @return
	 */
	public boolean isSocketConnected() {
		try {
			if (this.socket != null) {
				synchronized (this.socket) {
					if (this.socket != null && !this.socket.isClosed() && this.socket.isConnected()) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return false;
	}

	/**
	 * 取得当前系统的时间
	 * 
	 * @return String 时间
	 **/
	public String getCurrentTime() {
		// Returns android.text.format.Time's default string form of the current moment in the
		// default time zone.
		Time t = new Time();
		t.setToNow();
		String str = t.toString();
		return str;
	}

	/***
	 * 把队列数据存入本地
	 */
	public void flushMessageQueue() {
		Queue<String> queue = this.messageQueue.messages;
		if (queue.isEmpty()) {
			return;
		}
		while (queue.size() > 0) {
			String json = queue.poll();
			messageStore.saveMessage(json);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		DebugLog.log("--绑定服务：CSolranoCommService--" + "msgServiceConnectImpl:" + binder + "-" + "action:" + arg0.getAction());
		return binder;
	}

	/**
	 * 监听网络变化
	 */
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

	@Override
	public void onCreate() {
		try

		{

			Log.i("CSolranoCommService", "onCreate");
			instance = this;
			context = this.getApplicationContext();
			if (Build.VERSION.SDK_INT < 18) {
				this.startForegroundCompat(); // 设置为前台优先级进程
			}

			this.initNetworkState(context);
			this.messageStore = MessageStore.getInstance();

			running = true; // 开始运行
			this.controlManager = ServiceControlManager.getInstance(context);
			ServiceEventManager.getInstance(context).setListener(new ServiceEventListener(this));

			this.currentLocation = new MessageLocation(); // 初始化新的位置实例
			this.lastLocation = new MessageLocation(); // 初始化上次位置实例
			this.handler = new Handler(); // 主线程处理对象
			// 创建接收数据线程
			this.receiveThread = new ReceiveThread(this);
			this.receiveThread.setDaemon(true);
			this.receiveThread.start();
			// 创建发送数据线程
			this.sendThread = new SendThread(this);
			this.sendThread.setDaemon(true);
			this.sendThread.start();
			Log.d("dbg", "sThread = new SendThread();");
			// 消息管理
			this.messageQueue = new MessageQueue(this.sendThread);
			Log.d("dbg", "mQueue = new MessageQueue(sThread);");

			// 创建心跳包线程
			this.plusThread = new PlusThread(this);
			this.plusThread.setDaemon(true);
			this.plusThread.start();
			//
			// 创建检查重连接线程
			this.checkThread = new CheckThread(this);
			this.checkThread.setDaemon(true);
			this.checkThread.start();

			this.messageBack = MessageBack.getInstance(context); // 绑定实例
			this.messageDb = MessageDb.getInstance(context); // 消息对应的数据库操作实例
			this.friendCache = FriendPushReceiver.getInstance(context);
			QuitNoticeUtil.init(context);//数据及监听初始化

			this.scheduleHeartbeat();

			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				filter.addAction(Intent.ACTION_SCREEN_ON);
				// Listens for connectivity changes and screen-on events through NetworkReceiver.
				registerReceiver(networkReceiver, filter);
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			//
			// 初始化当前用户
			this.userManager = UserManager.getInstance(context);
			this.userManager.setUserId(this.userId);

			startTimeMillis = System.currentTimeMillis();
			lastStartTimeMillis = System.currentTimeMillis();

		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public static boolean running = false; // 是否运行中

	private static Long lastStartTimeMillis = 0L; // 上次启动的时间，毫秒

	@Override
	public void onDestroy() {
		ServiceControlManager.getInstance(context).release();
		this.stopThreads();
		if (this.userManager != null) {
			this.userManager.release();
		}
		CSolranoCommService.running = false;
		instance = null;
		this.cancelHeartbeat();
		DebugLog.log("销毁服务：CSolranoCommService--");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		try {
			Log.i("CSolranoCommService", "onStart");
			handleStartIntent(intent);
			this.scheduleHeartbeat();
			DebugLog.log("ontart-uid:" + this.userId);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		DebugLog.log("--解除绑定服务：CSolranoCommService");
		return super.onUnbind(intent);
	}

	private void cancelNotification() { // 取消状态栏通知
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notifyId);
	}

	/**
	 * Does nothing while a check is already pending, so repeated starts never stack checks;
	 * otherwise it posts one check 20 seconds out to heartbeatHandler.
	 */
	private void scheduleHeartbeat() {
		try {
			if (this.heartbeatHandler.hasMessages(notifyId))
				// 有未处理的心跳时退出
				return;
			this.heartbeatPending = false; // 没有排期中的心跳
			this.heartbeatHandler.removeMessages(notifyId); // 强制去除所有心跳
			this.heartbeatHandler.sendEmptyMessageDelayed(notifyId, 20 * 1000);// 每隔20秒检查一次心跳
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	private void cancelHeartbeat() {
		try {
			heartbeatPending = true;
			heartbeatHandler.removeMessages(notifyId);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/***
	 * 停止所有线程
	 */
	public void stopThreads() {
		Log.i("CSolranoCommService", "onDestroy");
		this.cancelNotification();
		unregisterReceiver(networkReceiver);
		TraceLog.write("stopserverice：停止服务！！！！！！！！！！");
		try {

			if (this.socket != null) {
				try {
					this.socket.shutdownInput();
					this.socket.shutdownOutput();
				} catch (Exception e) {
					DebugLog.logException(e);
				}
				try {
					this.closeSocket();
				} catch (Exception e) {
					DebugLog.logException(e);
				}
			}

			// 停止接收线程
			if (this.receiveThread != null) {
				try {
					this.receiveStopped = true;
					this.receiveThread.interrupt();
				} catch (Exception e) {
				}
			}
			// 停止心跳线程
			if (this.plusThread != null) {
				try {
					this.plusStopped = true;
					this.plusThread.interrupt();
				} catch (Exception e) {
				}
			}
			//
			if (this.sendThread != null) {
				try {
					this.sendStopped = true;
					this.sendThread.interrupt();
				} catch (Exception e) {
				}
			}
			if (this.checkThread != null) {
				try {
					this.plusStopped = true;
					this.checkThread.interrupt();
				} catch (Exception e) {
				}
			}
			TraceLog.write("stop serverice");
		} catch (Exception e) {
			DebugLog.logException(e);
			ErrorLog.write("CSolranoCommService.onDestroy error2:" + e.toString());
		}
	}

	/*********************************************** 网络状态变化 *************************************************/

	/**
	 * 设置当前网络类型
	 */
	public synchronized void setNetworkState(int state) {
		this.networkState = state; // 当前状态
		if (this.networkState == this.networkWifi || this.networkState == this.networkMobile) {
			this.notifyPlusThread();
		}
	}

	/**
	 * 初始化当前网络状态
	 */
	public void initNetworkState(Context ctx) {
		try {
			ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				if (conn.getActiveNetworkInfo() == null) {
					this.setNetworkState(this.networkNone);
				} else {
					NetworkInfo netWorkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (netWorkInfo != null && netWorkInfo.isAvailable()) {
						this.setNetworkState(this.networkMobile);
					} else {
						netWorkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if (netWorkInfo != null && netWorkInfo.isAvailable()) {
							this.setNetworkState(this.networkWifi);
						}
					}
				}
			}
		} catch (Exception ex) {
			this.setNetworkState(this.networkUnknown);
			ErrorLog.write("CSolranoCommService.initNetWrokState error:" + ex.toString());
		}
	}

	/**
	 * Starts at 0 and is set on each successful connect; connectSocket compares it with
	 * refreshInterval.
	 */
	private long lastSocketTime = 0L; // 上次连接成功时间
	private final int maxConnectFailures = 3; // 最大TCP连接失败次数
	/**
	 * 12 × 60 × 60 × 1000 = 43,200,000 ms.
	 */
	private final long refreshInterval = 12 * 60 * 60 * 1000; // 12小时，毫秒，超过后重新实例化ServerAddressResolver
	public final int notificationId = 888;
}
