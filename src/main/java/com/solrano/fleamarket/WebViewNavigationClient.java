/*
 * Navigation client for WebViewAct. Each link is first handed to UrlHelper with the app id and
 * channel, then loaded in the same WebView with the activity's extra headers. Returning true marks
 * the load as handled here.
 */
package com.solrano.fleamarket;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.UrlHelper;

class WebViewNavigationClient extends WebViewClient {
	
	final WebViewAct activity;
	
	WebViewNavigationClient(WebViewAct activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		UrlHelper.handleUrl(activity.context, AppConfig.appId,
				url, AppConfig.channel);

		view.loadUrl(url, activity.getExtraHeaders());
		return true;
	}
}
