/*
 * Horizontal progress bar, capped at 100, that is fed from a web page's load progress.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 网页加载进度条, 加载完成后隐藏
 */
public class WebProgressView extends ProgressBar {

	public WebProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}

	/**
	 * Values below 100 show the bar and 100 or more hide it with GONE, so the bar appears again
	 * when a new load reports lower progress.
	 */
	public void updateProgress(WebView view, int progress) {
		setProgress(progress);
		setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}
}
