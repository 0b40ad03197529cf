/*
 * Location screen. A button hands control to LocationClickListener, and startLocating shows a
 * progress toast, installs LocationCallbackImpl on the application and restarts the location
 * client held by the application. The callback is given this activity, whose locationText and
 * address fields are package-visible.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * 百度定位
 *
 */
public class ShowLocation extends BaseActivity {

	/**
	 * 定位的按钮
	 */
	Button locateButton;
	/**
	 * 地址显示
	 */
	TextView locationText;
	/**
	 * 定位客户端
	 */
	private LocationClient locationClient;
	/**
	 * 记录地址
	 */
	String address = "";

	final void startLocating() {
		ToastUtil.showProgress(this.activity, "正在定位您的位置...");
		BaseApplication mApplication = (BaseApplication) this.getApplication();
		locationClient = mApplication.getLocationClient();
		// 设置定位回调
		mApplication.setLocationListener(new LocationCallbackImpl(this));
		// 判断是否开启，如果开启关闭。
		if (locationClient.isStarted()) {
			// Stopping a running client first means every call ends with a fresh start.
			locationClient.stop();
		}
		locationClient.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylistview);
		this.locateButton = (Button) findViewById(R.id.btn);
		this.locationText = (TextView) findViewById(R.id.txt);
		this.locateButton.setOnClickListener(new LocationClickListener(this));

	}

}
