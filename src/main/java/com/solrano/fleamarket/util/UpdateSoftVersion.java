/*
 * Checks with SoftUpdateTask whether the server has a higher version code than the installed one,
 * and if so offers the update in a DialogBox. Accepting enqueues the APK with DownloadManager and
 * stores the download id with SystemConfig. A completion broadcast, received only between
 * registBrocast and cancelBrocast, queries that id's status and opens the package installer on
 * success. filePath is set by downdLoad and read on completion, so installing needs the same
 * instance that started the download.
 */
package com.solrano.fleamarket.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.task.SoftUpdateTask;
import com.solrano.sjgslib.pagebean.SoftUpdatePageBean;

import java.io.File;
import java.net.URLDecoder;

/**
 * 检查软件更新 ,下载更新的软件 ,安装更新的软件
 * 
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class UpdateSoftVersion {

	private Activity act;//上下文
	/**
	 * When true, check shows no progress dialog, error toast or up-to-date toast; only the update
	 * dialog can appear.
	 */
	private boolean auto = false;//是否自动更新
	private String fileName = "solranoInstall.apk";//安装包的名字
	private String filePath = null;
	/**
	 * Appended to the app base path for filePath and also passed as the public directory for the
	 * DownloadManager destination.
	 */
	private final String fileDir = "/download/";
	private DownloadManager downdloadManager ;
	private DownloadCompleteReceiver receiver;
	/**
	 * Key under which the enqueued download id is stored with SystemConfig and read back on
	 * completion.
	 */
	private String DL_ID="updatedownloadid";
	private int force;
	public UpdateSoftVersion(Activity _act, boolean _auto,int force) {
		act = _act;
		downdloadManager = (DownloadManager) act
				.getSystemService(Context.DOWNLOAD_SERVICE);
		receiver = new DownloadCompleteReceiver();
		auto = _auto;
		this.force=force;
	}
	public UpdateSoftVersion(Activity _act, int force) {
		// auto is false here, so the check reports its progress and its result to the user.
		this(_act,false,force);
		this.force = force;
	}


	public void registBrocast() {

		if (act != null && receiver != null) {
			// Every download completion reaches the receiver; the stored id decides which download
			// is inspected.
			act.registerReceiver(receiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

	}

	public void cancelBrocast() {

		if (act != null && receiver != null) {
			// Must follow a matching registBrocast; unregistering a receiver that is not
			// registered throws IllegalArgumentException.
			act.unregisterReceiver(receiver);
		}

	}

	/**
	 * 检查版本更新信息
	 */
	public void check() {
		final int curvs = SystemUtil.getVersionCode(act);
		if(!auto)Msg.showdialog(act, act.getString(R.string.tips_sending_request));
		SoftUpdateTask sut = new SoftUpdateTask(act);
		sut.setContext(act);
		sut.setForce(force);
		sut.setCurrentVersion(curvs);
		sut.setListener(new SoftUpdateTask.OnCheckSoftUpdateOverListener() {
			@Override
			public void onOver(SoftUpdatePageBean info) {
				
				if(!auto){
					
				Msg.hideDialog();
				}
				
				// Any nonzero errortype ends the check.
				if (info.errortype != 0) {
					if(!auto){
					
					Msg.show(act, info.msg);
					}
					return;
				}

				final int newvs = info.newversion;
				// Example: installed 12 and server 12 means up to date; server 13 opens the
				// dialog.
				if (curvs >= newvs) {
					if(!auto){
					Msg.show(act, act.getString(R.string.tip_tent));
					}
					return;
				} else {
					showDialogBox(info);
				}
			}

		});
		sut.exec();
	}

	/**
	 * 点击版本更新 弹出消息对话框
	 */
	public void showDialogBox(final SoftUpdatePageBean info) {

		// No dialog is built for a finishing activity.
		if (act != null && !act.isFinishing()) {

			final DialogBox dialogbox = new DialogBox(act);
			dialogbox.setCancelText(act
					.getString(R.string.tips_btn_text_upadte_after));//以后再说
			dialogbox.setOkText(act
					.getString(R.string.tips_btn_text_upadte_now));//现在
			dialogbox.setTitle(act.getString(R.string.version_update));
			dialogbox.setMessage(info.msg);
			dialogbox.setListener(new DialogBox.OnDialogBoxButtonClick() {
				@Override
				public void onOk() {
					// When offline, the dialog stays open so the user can retry.
					if (!SystemUtil.isNetworkAvilable(act)) {
						Msg.show(act, act
								.getString(R.string.tips_network_error));//网络错误
					} else {
						downdLoad(info.downurl);
						dialogbox.dialogMiss();
					}
				}

				@Override
				public void onCancel() {
					dialogbox.dialogMiss();
				}
			});
		}

	}
	public boolean isExistSdCard(){
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * 下载apk文件
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void downdLoad(final String url) {
		if (url == null || downdloadManager == null) {
			return;
		}
		if(!isExistSdCard()){
			Msg.show(act, act.getString(R.string.tips_sdcard_error));
			return;
		}
		try {
			// 创建连接
			final Uri resource = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(
					resource);
			// 设置请求网络的类型
			request.setAllowedNetworkTypes(
					DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			request.setAllowedOverRoaming(false);
			//设置下载的文件类型
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The type comes from the URL's extension; a URL ending in app.apk gives the extension
			// apk.
			String mimeString = mimeTypeMap
					.getMimeTypeFromExtension(MimeTypeMap
							.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			// 文件保存路径
			String fileRoot = SystemUtil.getSolranoBasePath(act);
			// The name taken from the URL replaces the default fileName.
			fileName = getFileNameByHttpUrl(url);
			filePath = fileRoot + fileDir + fileName;

			File newFile = new File(filePath);

			// Deletes any older copy at filePath, the path later handed to the installer.
			if (newFile != null && newFile.exists()) {
				newFile.delete();
			}
			File file = new File(fileRoot + fileDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			//只能保存到downloads目录
			request.setDestinationInExternalPublicDir(fileDir,
					fileName);
			// 设置一些基本显示信息
			request.setTitle(act.getString(R.string.app_name));
			long id = downdloadManager.enqueue(request);
			// Stored so queryDownloadStatus can filter by this id after the broadcast.
			SystemConfig.putLong(act, DL_ID, id);
		} catch (Exception e) {
			// Any failure while building or enqueueing the request ends in a generic failure
			// toast.
			e.printStackTrace();
			Msg.show(act, "操作失败");
		}

	}

	/**
	 * 获取文件名
	 */
	private String getFileNameByHttpUrl(String url) {
		String tmps = url;
		try {
			// Example: .../a/b%20c.apk becomes b%20c.apk and then b c.apk after decoding; a URL
			// with no slash is kept whole.
			if (tmps.contains("/")) {
				tmps = tmps.substring(tmps.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {
		}
		return UrlDecode(tmps);
	}

	/**
	 * URL解码 用于获取文件名
	 */
	public String UrlDecode(String val) {
		if (TextUtils.isEmpty(val)) {
			return "";
		}
		return URLDecoder.decode(val);
	}

	/**
	 * 下载状态
	 */
	private void queryDownloadStatus() {
		if (downdloadManager == null) {
			return;
		}
		DownloadManager.Query query = new DownloadManager.Query();
		// When no id has been stored, the default 0 is used.
		query.setFilterById(SystemConfig.getLong(act, DL_ID, 0L));
		Cursor c = downdloadManager.query(query);
		// The cursor is empty when the id is unknown; it is closed in both cases.
		if (c.moveToFirst()) {

			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			// Paused and pending have no break, so they fall through, log each label below them
			// and stop at the running case.
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				// 正在下载，不做任何事情
				Log.v("down", "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				Log.v("down", "下载完成");
				// filePath is null unless this instance called downdLoad, and then no install is
				// started.
				if (filePath != null) {
					updateSoft(filePath);
				}
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				Log.v("down", "STATUS_FAILED");
				// Removes the failed download from DownloadManager.
				downdloadManager.remove(SystemConfig.getLong(act, DL_ID, 0L));
				break;
			}
		}
		c.close();
	}

	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v("DOWNLOAD", "DownloadCompleteReceiver:"
					+ intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
			queryDownloadStatus();
		}
	}

	/**
	 * 更新软件
	 */
	public void updateSoft(String filePath) {

		Intent intent = new Intent();
		// Needed because the intent may be started from a non-activity context flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		File f = new File(filePath);

		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		act.startActivity(intent);
	}

	/**
	 * 获取文件的type打开方式
	 */
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		// Example: "a.apk" gives "apk"; a name with no dot gives lastIndexOf -1, so the whole name
		// is used.
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

}
