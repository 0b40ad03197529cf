/*
 * Holds the logged-in user in three places that are kept in step by hand: SharedPreferences via
 * PrefsUtil (userid, lxt, nick, userface), the public static fields here, and the matching
 * AppConfig fields. An instance loads the stored values, answers login checks and opens the login
 * screen. The static methods write a user into memory (setUser) or storage (saveUser), patch nick
 * and avatar, clear everything, or copy storage back into memory (restoreLogin). After a login,
 * both setUser and saveUser must be called, as ShareAccountActivity does, because neither calls
 * the other.
 */
package com.solrano.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrano.common.config.AppConfig;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.PrefsUtil;
import com.solrano.login.LoginAct;


/**
 * 登录会话：保存在SharedPreferences中的当前登录用户（userid、lxt、nick、userface），
 * 并同步到内存中的静态字段及AppConfig。
 */
public class LoginSession {

	/** 当前用户的石头数 */
	public static long stone = 0;
	/**
	 * These static fields are process-wide; clearSession resets them, and setUser or restoreLogin
	 * fills them.
	 */
	public static String userFace = "";
	public static int userId = 0;
	public static String nick = "";
	public static String lxt = "";
	public static String signature = "";

	static final String KEY_USERID = "userid";
	static final String KEY_LXT = "lxt";
	static final String KEY_NICK = "nick";
	static final String KEY_USERFACE = "userface";

	/**
	 * Used for preference reads and for launching the login screen; load replaces it whenever it
	 * is given a non-null context.
	 */
	private Context context;
	/**
	 * Instance copies of the stored values, taken at load time; they do not follow later changes
	 * to storage or to the static fields.
	 */
	private int sessionUserId = 0;
	private String sessionLxt = "";
	private String sessionNick = "";
	private String sessionFace = "";

	public LoginSession(Context context) {
		this.context = context;
		load(context);
	}

	/**
	 * 从保存的登录信息中读取当前用户
	 */
	public void load(Context context) {
		if (context == null) {
			return;
		}
		this.context = context;
		try {
			// The id is stored as a string; a missing or non-numeric value parses to 0, which
			// isLoggedIn treats as logged out.
			sessionUserId = parseInt(PrefsUtil.getString(context, KEY_USERID, "0"));
			sessionLxt = PrefsUtil.getString(context, KEY_LXT, "");
			sessionNick = PrefsUtil.getString(context, KEY_NICK, "");
			sessionFace = PrefsUtil.getString(context, KEY_USERFACE, "");
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public boolean isLoggedIn() {
		// Both a positive id and a non-empty credential are required, e.g. id 42 with an empty lxt
		// counts as logged out.
		return sessionUserId > 0 && !TextUtils.isEmpty(sessionLxt);
	}

	public int getUserId() {
		return sessionUserId;
	}

	public String getLxt() {
		return sessionLxt == null ? "" : sessionLxt;
	}

	public String getNick() {
		return sessionNick == null ? "" : sessionNick;
	}

	public String getAvatar() {
		return sessionFace == null ? "" : sessionFace;
	}

	/** 登录账号，即用户id */
	public String getAccount() {
		return String.valueOf(sessionUserId);
	}

	/** 软件id，取自AndroidManifest中的SOLRANO_SID */
	public String getSid() {
		return LoginSessionUtils.getMetaData(context, "SOLRANO_SID");
	}

	/** 当前用户的签名口令：md5(userid + lxt) */
	public String getKey() {
		// The digest input is the decimal id followed by the credential, e.g. id 42 with lxt "abc"
		// hashes the string "42abc".
		return HttpRequest.md5(sessionUserId + getLxt());
	}

	/**
	 * 已登录返回true；未登录时打开登录界面（在Activity中以requestCode等待结果）并返回false
	 */
	public boolean checkLogin(int requestCode) {
		if (isLoggedIn()) {
			return true;
		}
		try {
			Intent intent = new Intent(context, LoginAct.class);
			// Only an Activity can receive a result; any other context gets a new-task launch and
			// no result comes back.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Returns false even when the login screen opened; an Activity caller learns the outcome
		// later through onActivityResult with requestCode.
		return false;
	}

	/**
	 * 打开登录界面
	 */
	public void start() {
		try {
			Intent intent = new Intent(context, LoginAct.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * 设置当前登录用户（内存及AppConfig）
	 */
	public static void setUser(BaseUserBean user) {
		if (user == null) {
			return;
		}
		userId = user.userid;
		nick = user.nick == null ? "" : user.nick;
		lxt = user.lxt == null ? "" : user.lxt;
		userFace = user.userface == null ? "" : user.userface;
		// The account is the id as text, matching what getAccount returns.
		AppConfig.userId = userId;
		AppConfig.nick = nick;
		AppConfig.lxt = lxt;
		AppConfig.avatar = userFace;
		AppConfig.account = String.valueOf(userId);
	}

	/**
	 * 保存登录用户，下次启动时自动登录
	 */
	public static void saveUser(Context context, BaseUserBean user) {
		if (context == null || user == null) {
			return;
		}
		// No password is stored here, only the id, credential, nick and avatar address.
		PrefsUtil.putString(context, KEY_USERID, String.valueOf(user.userid));
		PrefsUtil.putString(context, KEY_LXT, user.lxt == null ? "" : user.lxt);
		PrefsUtil.putString(context, KEY_NICK, user.nick == null ? "" : user.nick);
		PrefsUtil.putString(context, KEY_USERFACE, user.userface == null ? "" : user.userface);
	}

	/**
	 * 更新已保存用户的昵称和头像，只对当前保存的用户有效
	 */
	public static void updateUser(Context context, BaseUserBean user) {
		if (context == null || user == null) {
			return;
		}
		// Applies only when the stored id matches, so details of another user never overwrite the
		// saved session.
		int saved = parseInt(PrefsUtil.getString(context, KEY_USERID, "0"));
		if (saved != user.userid) {
			return;
		}
		// Empty values are skipped so that a partial update keeps the existing nick or avatar;
		// AppConfig is left unchanged here.
		if (!TextUtils.isEmpty(user.nick)) {
			PrefsUtil.putString(context, KEY_NICK, user.nick);
			nick = user.nick;
		}
		if (!TextUtils.isEmpty(user.userface)) {
			PrefsUtil.putString(context, KEY_USERFACE, user.userface);
			userFace = user.userface;
		}
	}

	/**
	 * 不记住密码时清除该用户的密码，登录记录随后以空密码保存
	 */
	public static void clearPassword(BaseUserBean user) {
		if (user != null) {
			user.password = "";
		}
	}

	/**
	 * 清除当前会话
	 * 
	 * @param clearStored
	 *            同时清除保存的登录信息
	 * @param openLogin
	 *            清除后打开登录界面
	 */
	public static void clearSession(Context context, boolean clearStored, boolean openLogin) {
		// Memory is cleared even when context is null; clearing storage and opening the login
		// screen both need a context.
		userId = 0;
		nick = "";
		lxt = "";
		userFace = "";
		signature = "";
		stone = 0;
		AppConfig.userId = 0;
		AppConfig.nick = "";
		AppConfig.lxt = "";
		AppConfig.avatar = "";
		AppConfig.account = "";
		if (context == null) {
			return;
		}
		if (clearStored) {
			PrefsUtil.putString(context, KEY_LXT, "");
			// The id is reset to "0" so that load parses it back as 0 and reports logged out.
			PrefsUtil.putString(context, KEY_USERID, "0");
			PrefsUtil.putString(context, KEY_NICK, "");
			PrefsUtil.putString(context, KEY_USERFACE, "");
		}
		if (openLogin) {
			// A temporary instance is built only to launch the login screen from this context.
			new LoginSession(context).start();
		}
	}

	/**
	 * 注销当前用户
	 */
	public static void logout(Activity activity, boolean clearStored) {
		clearSession(activity, clearStored, false);
	}

	/**
	 * 自动登录失败时重置登录状态
	 */
	public static void resetLogin(Context context, boolean clearStored) {
		clearSession(context, clearStored, false);
	}

	/**
	 * 把保存的登录信息读入内存及AppConfig
	 */
	public static void restoreLogin(Context activity) {
		LoginSession session = new LoginSession(activity);
		// When the stored session is incomplete nothing is copied, and the current memory values
		// stay as they were.
		if (session.isLoggedIn()) {
			userId = session.getUserId();
			lxt = session.getLxt();
			nick = session.getNick();
			userFace = session.getAvatar();
			AppConfig.userId = userId;
			AppConfig.lxt = lxt;
			AppConfig.nick = nick;
			AppConfig.avatar = userFace;
			AppConfig.account = session.getAccount();
		}
	}

	/**
	 * 切换账号：清除当前会话后打开登录界面
	 */
	public static void open(Activity activity, boolean clearCurrent) {
		if (clearCurrent) {
			// Switching account clears the stored data too, so a later restoreLogin finds no old
			// user to bring back.
			clearSession(activity, true, false);
		}
		new LoginSession(activity).start();
	}

	/**
	 * Any parse failure, including a null value, yields 0.
	 */
	static int parseInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
