/*
 * Drives an update from check to install. checkUpdate throttles silent checks by stored
 * preferences, tests connectivity and starts an UpdateChecker whose answer goes to
 * UpdateResultHandler. That handler sets installing and savedPath, then calls showUpdateDialog,
 * showForceDialog or tryDownloadIfReady. Downloads go through the shared DownloadManager2 with a
 * new DownloadHandler per call, and the dialog callbacks come back to installApk or downloadApk.
 * silent suppresses most toasts, and canDownload, true only on WiFi, lets a new version download
 * without asking.
 */
package com.solrano.update.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.NetworkUtil;
import com.solrano.common.util.ToastUtil;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.login.DrawableRes;
import com.solrano.login.IdRes;
import com.solrano.login.LayoutRes;
import com.solrano.login.dialog.MessageDialog;
import com.solrano.update.bean.SoftUpdateJsonBean;
import com.solrano.update.check.UpdateChecker;

import java.io.File;

/**
 * 更新控制主类
 * 
 */
public class UpdateController {
	/**
	 * When true, checkUpdate applies its 12 hour gates and the result handler shows no toasts.
	 */
	boolean silent = false;
	/**
	 * Set by UpdateResultHandler when an accepted apk already exists at savedPath; cleared by
	 * installApk when that file is gone.
	 */
	boolean installing = false;
	/**
	 * True only when the active network at the last checkUpdate was WiFi.
	 */
	boolean canDownload = false;
	private String apkMd5 = "";
	private String apkUrl = "";
	public int progress = 0;
	// 更新提示框
	public MessageDialog updateDialog;
	// 安装地址
	public String savedPath;
	public int unusedCode;
	private String appLabel;
	private int iconRes;
	// activity对象
	Activity activity;
	// 通知栏控制对象
	public NotificationManager notificationManager;
	// 通知栏对象
	public Notification notification;

	private int mode;

	private int localVersion;

	/**
	 * 0 for silent checks and 1 otherwise; it reaches the checker in its channel slot.
	 */
	private int flag;

	public UpdateController(Activity activity, boolean silent, int mode,
			int localVersion, String apkUrl, String apkMd5, int iconRes) {
		this.iconRes = iconRes;
		this.activity = activity;
		this.silent = silent;
		this.mode = mode;
		this.localVersion = localVersion;
		this.apkUrl = apkUrl;
		try {
			if (TextUtils.isEmpty(apkMd5))
				this.apkMd5 = "";
			else
				this.apkMd5 = apkMd5;
			if (silent)
				flag = 0;
			else
				flag = 1;
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	/**
	 * 根据文件名的后缀获取文件类型
	 *
	 * @param param
	 *            File对象
	 * @return
	 */
	private String getMimeType(File param) {
		String mimeType = "*";
		String var = param.getName();
		String suffix = var.substring(var.lastIndexOf(".") + 1, var.length()).toLowerCase();
		if (suffix.equals("m4a") || suffix.equals("mp3") || suffix.equals("mid")
				|| suffix.equals("xmf") || suffix.equals("ogg") || suffix.equals("wav")) {
			mimeType = "audio";
		} else if (suffix.equals("3gp") || suffix.equals("mp4")) {
			mimeType = "video";
		} else if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png")
				|| suffix.equals("jpeg") || suffix.equals("bmp")) {
			mimeType = "image";
		} else if (suffix.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		}
		if (!suffix.equals("apk")) {
			mimeType += "/*";
		}
		return mimeType;
	}

	public static void execShell(String cmmand) {
		try {
			// exec only starts the process; the command's exit status and output are not read.
			Runtime.getRuntime().exec(cmmand);
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	/**
	 * 判断sdcard是否正常挂载。
	 * 
	 * @return sdcard正常挂载返回true，反之返回false
	 */
	public static boolean isSdCardMounted() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断网络状态，确定可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// False for a null context, no connectivity service, no active network, a network not
		// fully connected, or any exception.
		boolean status = false;
		if (context == null)
			return status;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo networkInfo = cm.getActiveNetworkInfo();
				if (networkInfo != null
						&& networkInfo.isConnected()
						&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					status = true;
				}
			}
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * 获取本地版本号
	 * 
	 * @param context
	 * @return
	 */
	public int getVersionCode(Context context) {
		// Stays -1 when the package lookup fails, which makes isNewerVersion accept any server
		// version from 0 up.
		int version = -1;
		try {
			String pn = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			version = pm.getPackageInfo(pn, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.log(e);
		}
		return version;
	}

	public void checkUpdate() {
		// Both keys default to -1, meaning no answer has been stored yet; UpdateResultHandler
		// writes them when it sees a newer version.
		int lastForceType = PrefUtil.getInt(activity, "LAST_UPDATE_FORCE", -1);
		int lastVersion = PrefUtil.getInt(activity, "LAST_UPDATE_VERSION", -1);
		// 如果是静默的，且最新版本比当前版本低，且非强制更新，且上次提示时间未超过12小时
		if (silent && lastVersion <= localVersion && lastForceType != 3
				&& lastForceType != -1) {
			// 43200000 ms is 12 hours: a check 11 hours after the last notice returns early, one
			// 13 hours after goes on.
			long lastNoticeTime = PrefUtil.getLong(activity,
					"LAST_UPDATE_NOTE_TIME", -1);
			long cuttentTime = System.currentTimeMillis();
			if (lastNoticeTime > 0)
				if (lastNoticeTime + 43200000 > cuttentTime)
					return;
		}
		// 静默且非增强型强制更新时，距离上次提示未满12小时则不再提示
		if (silent && lastForceType != 3 && lastForceType != -1) {
			// Applies the same 12 hour gate to every silent check with a stored force level other
			// than 3, whatever the stored version; a stored time of 0 or less never blocks.
			long lastNoticeTime = PrefUtil.getLong(activity, "LAST_UPDATE_NOTE_TIME", -1);
			long cuttentTime = System.currentTimeMillis();
			if (lastNoticeTime > 0) {
				if (lastNoticeTime + 12 * 3600 * 1000 > cuttentTime)
					return;
			}
		}
		DebugLog.log(isNetworkAvailable(activity));
		// Without a network nothing is fetched, and only a non-silent check reports it.
		if (!isNetworkAvailable(activity)) {
			if (!silent) {
				ToastUtil.show(activity.getApplicationContext(), "网络没有链接上");
			}
		} else {
			String packageName = activity.getPackageName();
			// For one fixed package name a stored preference is reset to 0 before the check.
			if ("com.solrano.sqlt".equals(packageName))
				PrefUtil.putInt(activity, "EXIT_SAVA_FROUM_ID", 0);
			// 连接WiFi时有新版本直接下载
			NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// Read when the check starts, so the later download decision reflects this network.
			canDownload = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
			DebugLog.log("调用更新方法");
			UpdateChecker checker = new UpdateChecker(activity);
			// The arguments fill the checker's appId, channel, token, sdkVersion and packageName
			// parameters in that order, so mode, flag, apkMd5, localVersion and apkUrl are sent in
			// those slots.
			checker.configure(mode, flag, apkMd5, localVersion, apkUrl);
			checker.setListener(new UpdateResultHandler(this));

			checker.execute();
		}
	}

	/**
	 * 显示更新通知
	 * 
	 * @param textId
	 * @param progress
	 * @param removeNotification
	 *            是否移除通知栏信息
	 */
	public void showProgressNotification(int textId, int progress,
			boolean removeNotification) {
		// Always notifies or cancels id 0, so repeated calls update one notification.
		notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		if (removeNotification)
			notificationManager.cancel(0);
		else {
			// 如果状态栏没有下载通知，就添加通知；否则，更新通知
			String packageName = activity.getPackageName();
			try {
				ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				// Label and icon are looked up once and cached in the fields; a failed lookup is
				// logged and leaves the icon at 0 for the fallback below.
				if (TextUtils.isEmpty(appLabel))
					appLabel = activity.getPackageManager().getApplicationLabel(appInfo).toString();
				if (iconRes == 0)
					iconRes = appInfo.icon;
			} catch (Exception e) {
				DebugLog.log(e);
			}
			if (iconRes == 0)
				iconRes = DrawableRes.solrano_client_launcher;
			long currentTime = System.currentTimeMillis();
			// The notification and its views, with a PendingIntent around an empty Intent, are
			// built on the first call only; later calls change just the progress bar, whose
			// maximum is 100.
			if (notification == null) {
				notification = new Notification(iconRes, "", currentTime);
				notification.flags = 32;
				notification.sound = null;
				notification.vibrate = null;
				Intent i = new Intent();

				PendingIntent pi = PendingIntent.getActivity(activity, 0, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = pi;
				RemoteViews updateRemoteViews = new RemoteViews(activity.getPackageName(),
						LayoutRes.loader_notify_view);
				updateRemoteViews.setImageViewResource(IdRes.app_logo, iconRes);
				updateRemoteViews.setTextViewText(IdRes.downloadingtitle, appLabel + "正在更新");
				updateRemoteViews.setProgressBar(IdRes.notification_progressBar, 100, progress, false);
				notification.contentView = updateRemoteViews;
			}
			notification.contentView.setProgressBar(IdRes.notification_progressBar, 100,progress, false);
			notificationManager.notify(0, notification);
		}
	}

	/**
	 * 显示更新提示框
	 * 
	 * @param result
	 */
	public void showUpdateDialog(SoftUpdateJsonBean result, boolean installing) {
		// When installing is true the short-circuit skips tryDownloadIfReady and the install
		// dialog appears; otherwise WiFi starts the download with no dialog, and the update dialog
		// shows only when that does not happen.
		if (installing || !tryDownloadIfReady(result)) {
			MessageDialog dialog = new MessageDialog(activity);
			if (installing) {
				dialog.setNegativeButton("下次再说");
				dialog.setPositiveButton("立即安装");
				dialog.setTitle("安装包已下载");
				dialog.setMessage(result.msg);
			} else {
				dialog.setNegativeButton("下次再说");
				dialog.setPositiveButton("立即更新");
				dialog.setTitle("版本更新");
				dialog.setMessage(result.msg);
			}
			// The callback gets installing as its first flag, which decides between install and
			// download on confirm.
			dialog.setListener(new UpdateDialogCallback(this, installing, result, dialog));
			dialog.show();
		}
	}

	/**
	 * 安装将要更新的文件
	 * 
	 * @param path
	 *            文件路径
	 */
	public void installApk(String path) {
		// A missing file shows a toast, clears installing and launches nothing.
		if (!fileExists(new File(path))) {
			ToastUtil.show(activity.getApplicationContext(), "文件已不存在！请重新检查更新！");
			installing = false;
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			File file = new File(path);
			String type = getMimeType(file);
			intent.setDataAndType(Uri.fromFile(new File(path)), type);
			// The view intent with the file URI and its MIME type starts only when
			// NetworkUtil.canResolve reports true.
			if (NetworkUtil.canResolve(activity, intent)) {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * 下载要更新的apk
	 * 
	 * @param url
	 *            更新路径
	 * @param not
	 *            传给下载回调的标识
	 */
	public void downloadApk(String url, int not) {
		if (url == null)
			return;
		// Each call builds a new DownloadHandler with the caller's marker and URL. getInstance
		// hands it to the shared manager, and one segment means the whole file comes in a single
		// range request.
		DownloadHandler handler = new DownloadHandler(this, not, url);
		DownloadManager2 dmanager = DownloadManager2.getInstance(activity,handler);
		boolean start = dmanager.startDownload(url, 1);
		// startDownload returns true when a download was already running, so this toast marks a
		// repeated request.
		if (start)
			ToastUtil.show(activity.getApplicationContext(), "正在下载中...");
	}

	/**
	 * 是否可以更新
	 * 
	 * @param netVersion
	 *            服务器端版本号
	 * @param context
	 *            上下文对象
	 * @return true 可以更新
	 */
	public boolean isNewerVersion(int netVersion, Context context) {
		// Example: server version 12 against local 11 is newer; equal versions are not.
		return netVersion > getVersionCode(context);
	}

	public boolean tryDownloadIfReady(SoftUpdateJsonBean result) {
		// Returns canDownload; when true the download starts at once with marker 0, and only
		// non-silent checks show a toast.
		boolean canDown = false;
		if (canDownload) {
			canDown = true;
			if (!silent) {
				ToastUtil.show(activity.getApplicationContext(), "开始下载更新...");
			}
			downloadApk(result.downurl, 0);
		}
		return canDown;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param f
	 *            要判断是否存在的文件。
	 * @return 存在情况
	 */
	public boolean fileExists(File f) {
		// A null file counts as missing.
		return (f != null) ? f.exists() : false;
	}

	public void showForceDialog(SoftUpdateJsonBean result, boolean installing) {
		// Kept in updateDialog because ForceUpdateCallback dismisses and retitles it through that
		// field.
		updateDialog = new MessageDialog(activity);
		if (installing) {
			updateDialog.setNegativeButton("退出程序");
			updateDialog.setPositiveButton("立即安装");
			updateDialog.setTitle("必须安装新版本");
			updateDialog.setMessage(result.msg);
		} else {
			updateDialog.setNegativeButton("退出程序");
			updateDialog.setPositiveButton("立即更新");
			updateDialog.setTitle("必须更新版本");
			updateDialog.setMessage(result.msg);
		}
		updateDialog.show();
		// The listener is attached after show; its cancel ends the process, so the user cannot
		// continue with the old version from this dialog.
		updateDialog.setListener(new ForceUpdateCallback(this, installing,result));
	}
}
