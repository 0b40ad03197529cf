/*
 * Chrome client for WebViewAct. It forwards load progress to the activity's progressView and page
 * titles to its titleText, and returns an empty full-size FrameLayout as the video loading view.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

class WebViewChromeClient extends WebChromeClient {

	final WebViewAct activity;
	
	WebViewChromeClient(WebViewAct activity) {
		this.activity = activity;
	}
	
	@Override
	public View getVideoLoadingProgressView() {
		FrameLayout frameLayout = new FrameLayout(activity.context);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return frameLayout;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressView.updateProgress(view, newProgress);
		// The superclass call comes after the activity update, so WebChromeClient's default
		// handling still runs.
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleText.setText(title);
		super.onReceivedTitle(view, title);
	}
}
