/*
 * Acts on the checker's answer. A null answer, an empty message or a version not newer than the
 * installed one ends with at most a toast. A newer version is stored in preferences, and an
 * earlier download is looked for under the same directory and name the download code uses. The
 * force level then chooses between a background download, the optional dialog and the forced
 * dialog.
 */
package com.solrano.update.download;

import android.os.Environment;
import android.text.TextUtils;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtil;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.update.bean.SoftUpdateJsonBean;
import com.solrano.update.check.UpdateCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

class UpdateResultHandler implements UpdateCallback {
	final UpdateController controller;

	UpdateResultHandler(UpdateController controller) {
		this.controller = controller;
	}

	@Override
	public void onResult(SoftUpdateJsonBean result) {
		try {
			if (result == null) {
				if (!controller.silent)
					ToastUtil.show(controller.activity.getApplicationContext(),"暂时无法更新");
				return;
			}
			if (TextUtils.isEmpty(result.msg)) {
				if (!controller.silent)
					ToastUtil.show(controller.activity.getApplicationContext(),"暂时无法更新");
			} else {
				DebugLog.log("获取更新信息返回");
				if (!controller.isNewerVersion(result.newversion,controller.activity)) {
					if (!controller.silent) {
						ToastUtil.show(controller.activity.getApplicationContext(), "已经是最新版本");
					}
				} else {
					// Version and force level are stored for checkUpdate, which uses them to
					// decide whether a later silent check returns early.
					PrefUtil.putInt(controller.activity,
							"LAST_UPDATE_VERSION", result.newversion);
					PrefUtil.putInt(controller.activity, "LAST_UPDATE_FORCE",result.force);
					// The URL's last path segment is the name SegmentThread gives the finished
					// file: a URL ending in "/files/app-2.apk" gives "app-2.apk".
					String path = result.downurl.substring(result.downurl.lastIndexOf("/") + 1);
					String savePath;
					if (UpdateController.isSdCardMounted()) {
						savePath = Environment.getExternalStorageDirectory()+ "/download/";
					} else {
						savePath = controller.activity.getFilesDir().getPath() + "/download/";
						UpdateController.execShell("chmod 711 " + savePath);
					}
					File apkFullPath = new File(savePath, path);
					// A file already there is installed only when it matches the checksum the server gives.
					if (apkFullPath.exists() && (TextUtils.isEmpty(result.md5)
							|| result.md5.equalsIgnoreCase(md5Of(apkFullPath))))
						if (!TextUtils.isEmpty(path)) {
							controller.installing = true;
							controller.savedPath = apkFullPath.getPath();
						}
					DebugLog.log("不是最新版本");
					// Force 2 on a silent check never opens a dialog: it downloads only on WiFi
					// when no apk is ready, and it leaves the notice time unchanged.
					if (result.force == 2 && controller.silent) {
						if (!controller.installing) {
							controller.tryDownloadIfReady(result);
						}
					} else {
						if (result.force == 2 && !controller.silent) {
							controller.showUpdateDialog(result,
									controller.installing);
						} else if (result.force == 3) {
							DebugLog.log("强制升级");
							controller.showForceDialog(result,
									controller.installing);
						} else if (result.force == 1 || result.force == 0) {
							// Force values outside 0 to 3 open no dialog.
							controller.showUpdateDialog(result,
									controller.installing);
						}
						// The stored time is what checkUpdate's 12 hour gates compare against.
						if (controller.silent)
							PrefUtil.putLong(controller.activity,
									"LAST_UPDATE_NOTE_TIME",
									System.currentTimeMillis());
					}
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			if (!controller.silent)
				ToastUtil.show(controller.activity.getApplicationContext(),"暂时无法更新");
		}
	}

	/** The file's MD5 in lower-case hex, or "" when it cannot be read. */
	private static String md5Of(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			// Reads in 8 KB blocks until the stream ends. Each digest byte is masked to 0-255, so
			// byte -1 prints as "ff" rather than a sign-extended value.
			for (int n; (n = in.read(buffer)) > 0;) {
				digest.update(buffer, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
