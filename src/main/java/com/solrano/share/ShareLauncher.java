/*
 * Opens ShareActivity for a given ShareInfo through a lazily created single static instance that
 * keeps the context of its first caller. The info travels as the serializable "share" extra, which
 * ShareActivity reads back in onCreate.
 */
package com.solrano.share;

import android.content.Context;
import android.content.Intent;

import com.solrano.common.util.DebugLog;
import com.solrano.share.bean.ShareInfo;

/**
 * 对外分享启动者
 */
public class ShareLauncher {
	/**
	 * instance 静态实例
	 */
	private static ShareLauncher instance = null;

	/**
	 * context 上下文
	 */
	private Context context = null;

	/**
	 * getInstance获取实例
	 * 
	 * @param context
	 *            上下文
	 * @return ShareLauncher 分享启动者的静态实例
	 */
	public static ShareLauncher getInstance(Context context) {
		// Once the instance exists, the context argument of later calls is ignored.
		if (ShareLauncher.instance == null) {
			ShareLauncher.instance = new ShareLauncher(context);
		}
		return ShareLauncher.instance;
	}

	/**
	 * 分享启动者构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	private ShareLauncher(Context context) {
		this.context = context;
	}

	/**
	 * 打开分享页面
	 * 
	 * @param shareInfo
	 *            分享信息
	 */
	public boolean startShareActivity(ShareInfo shareInfo) {
		try {
			Intent intent = new Intent(this.context, ShareActivity.class);
			intent.putExtra("share", shareInfo);
			// NEW_TASK lets startActivity succeed from a non-Activity context, such as an
			// application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
			return true;
		} catch (Exception e) {
			DebugLog.log(e);
		} catch (Error e) {
			DebugLog.log(e);
		}
		return false;
	}
}
