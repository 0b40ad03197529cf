/*
 * Runs on the thread of the Looper it was created with and turns the downloader's messages into
 * notification updates. A length message sets the size later used for percentages. A done message
 * records the saved path, marks the controller as installing and starts installation. An error
 * message ends the notification and shows a toast.
 */
package com.solrano.update.download;

import android.os.Handler;
import android.os.Message;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtil;

/**
 * 下载线程的消息：0文件长度，1已下载字节数，2下载完成（文件路径），3下载出错（arg1为1表示空间不足）。
 * 下载中在通知栏显示进度，完成后安装。
 */
class DownloadHandler extends Handler {
	final UpdateController controller;
	/** 下载的标识，3为强制更新 */
	private final int flag;
	private final String url;
	/**
	 * Stays 0 until the length message arrives; progress messages are ignored until then.
	 */
	private int fileLength = 0;
	/**
	 * Starts at -1, so the first computed percentage, even 0, is always shown.
	 */
	private int lastProgress = -1;

	DownloadHandler(UpdateController controller, int flag, String url) {
		this.controller = controller;
		this.flag = flag;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0:
				fileLength = msg.getData().getInt("fileLen");
				controller.showProgressNotification(0, 0, false);
				break;
			case 1:
				if (fileLength > 0) {
					// Multiplies as long to avoid int overflow. For example, done 512000 of
					// 2048000 bytes gives 25.
					int progress = (int) (msg.getData().getInt("done") * 100L / fileLength);
					// Refreshes the notification only when the whole percentage changes.
					if (progress != lastProgress) {
						lastProgress = progress;
						controller.progress = progress;
						controller.showProgressNotification(0, progress, false);
					}
				}
				break;
			case 2:
				controller.showProgressNotification(0, 100, true);
				controller.savedPath = msg.getData().getString("filepath");
				controller.installing = true;
				// For a forced update, the open dialog is retitled to prompt installation.
				if (flag == 3 && controller.updateDialog != null) {
					controller.updateDialog.setTitle("下载完成，请安装新版本");
				}
				controller.installApk(controller.savedPath);
				break;
			case 3:
				controller.showProgressNotification(0, 0, true);
				ToastUtil.show(controller.activity.getApplicationContext(),
						msg.arg1 == 1 ? "存储空间不足，下载失败" : "下载失败，请稍后重试");
				DebugLog.log("下载失败：" + url);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}
}
