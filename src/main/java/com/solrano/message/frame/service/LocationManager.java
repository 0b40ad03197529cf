/*
 * Creates one shared location client on first use, registers a LocationForwarder that reads this
 * manager's listener fields, applies the options and starts the client. Callers get the manager
 * from getInstance, attach callbacks with addListener or setListener, and ask for a fix with
 * requestLocation.
 */
package com.solrano.message.frame.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {

	private static LocationManager instance = null;
	private LocationClient client = null;
	private BDLocationListener locationListener;
	/**
	 * Package-private so that LocationForwarder can read this list and the single listener
	 * directly.
	 */
	List<LocationCallback> listeners = null;
	LocationCallback listener;
	
	private LocationManager(Context context) {
		listeners = new ArrayList<LocationCallback>();
		client = new LocationClient(context);// 声明LocationClient类
		locationListener = new LocationForwarder(this);
		client.registerLocationListener(locationListener);
		configureOptions();
		client.start();
	}
	
	/**
	 * The Context is used only on the first call; later calls return the existing manager and
	 * ignore their argument.
	 */
	public static LocationManager getInstance(Context context) {
		if (instance != null)
			return instance;
		
		instance = new LocationManager(context);
		return instance;
	}

	private void configureOptions() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// 1000 * 60 * 60 * 6 = 21,600,000 ms, so the client scans every six hours.
		option.setScanSpan(1000 * 60 * 60 * 6);// 设置扫描间隔，单位是毫秒
		option.setPriority(1);
		client.setLocOption(option);
	}
	
	public void addListener(LocationCallback callback) {
		listeners.add(callback);
	}
	
	/**
	 * Returns false without asking the client when there is no client or it has not started yet.
	 */
	public boolean requestLocation() {
		if (client != null && client.isStarted()) {
			client.requestLocation();
			return true;
		}
		return false;
	}

	public LocationCallback getListener() {
		return listener;
	}

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}
}
