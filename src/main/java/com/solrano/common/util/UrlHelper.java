/*
 * Sorts clicked links: http, https, javascript and about URLs return untouched, and any other
 * scheme opens through an ACTION_VIEW intent.
 */
package com.solrano.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页中点击的链接：http/https链接留给网页界面加载，其他协议（tel:、mailto:、market:等）交给系统处理
 */
public class UrlHelper {

	public static void handleUrl(Context context, int appId, String url, String channel) {
		// appId and channel are only logged, never used to route the link.
		DebugLog.log("link appId=" + appId + " channel=" + channel + " url=" + url);
		if (context == null || url == null) {
			return;
		}
		String lower = url.trim().toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")
				|| lower.startsWith("javascript:") || lower.startsWith("about:")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			// When no app handles the scheme, the exception is logged and the click does nothing.
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
