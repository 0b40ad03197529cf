/*
 * Activity that shows one web page in a WebView with JavaScript and DOM storage enabled, plus a
 * progress bar. onCreate sets the layout and then calls initViews, initListeners and initData in
 * that order, because the clients and the page load need the views that initViews finds. The URL
 * comes from the intent, and the back key steps through the WebView history before it leaves the
 * screen.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrano.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页浏览: 打开intent里"url"指定的页面, 站内链接在本页继续打开
 */
public class WebViewAct extends BaseActivity {

	WebView webView;
	WebProgressView progressView;
	String url;

	@Override
	protected void initViews() {
		super.initViews();
		webView = (WebView) findViewById(R.id.web_view);
		progressView = (WebProgressView) findViewById(R.id.web_progress);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		webView.setWebViewClient(new WebViewNavigationClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
	}

	@Override
	protected void initData() {
		super.initData();
		url = getIntent().getStringExtra("url");
		// With no url the screen closes at once and nothing is loaded.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		webView.loadUrl(url, getExtraHeaders());
	}

	/**
	 * 请求网页时带上登录凭证
	 */
	Map<String, String> getExtraHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// The lxt header is added only when AppConfig.lxt is non-empty; otherwise the page is
		// requested with an empty header map.
		if (!TextUtils.isEmpty(AppConfig.lxt)) {
			headers.put("lxt", AppConfig.lxt);
		}
		return headers;
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		// 先在网页里后退, 退到第一页时关闭
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.handleBackKey(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_page);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		// webView is null if initViews never ran. Loading is stopped and the view destroyed before
		// the superclass teardown.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}
}
