/*
 * Background service that keeps the local city table in step with the server. On create it
 * registers a receiver that can request a full reload, then asks its handler for either a full
 * load (message 2) or a count check (message 3). The callbacks gather pages into cityList, and a
 * complete list is sorted, stored and broadcast, and today's month and day are saved. When the
 * count has not changed, those saved values decide in checkUpdateDue whether a reload is due.
 */
package com.solrano.fleamarket.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CityInfoService extends Service {

	private CityInfoBroadcast updateReceiver;

	/**
	 * Shared by every page callback. Once complete, it is replaced by the sorted copy.
	 */
	List<CityInfoBean> cityList = new ArrayList<CityInfoBean>();

	private String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * Builds a new list grouped by initial letter from A to Z, keeping input order within each
	 * letter. Entries whose trimmed alphabet is none of these letters (case ignored) are left out.
	 * Null or empty input gives an empty list. For example, entries with letters b, a, B come out
	 * as a, b, B.
	 */
	final List<CityInfoBean> sortByAlphabet(List<CityInfoBean> cityInfoList) {
		List<CityInfoBean> list = new ArrayList<CityInfoBean>();
		if (cityInfoList != null && cityInfoList.size() > 0) {
			for (int j = 0; j < alphabet.length; j++) {
				for (int i = 0; i < cityInfoList.size(); i++) {
					if (alphabet[j].equalsIgnoreCase(cityInfoList.get(i).alphabet
							.trim())) {
						list.add(cityInfoList.get(i));
					}
				}
			}
			return list;
		} else {
			return list;
		}
	}

	/**
	 * Built when the service object is created, so it uses that thread's looper and handles all
	 * sync messages there, in order.
	 */
	Handler handler = new CityInfoHandler(this);

	/**
	 * A current month other than the stored one (also across a year change) triggers a reload.
	 * Otherwise the day of the month must exceed the stored day by more than 30.
	 */
	final void checkUpdateDue() {
		// Defaults of 0 apply when nothing has been saved. Months run from 1 to 12, so a missing
		// record always differs from the current month and triggers a reload.
		int monthLocalSave = PrefUtil.getInt(this, "timemonth", 0);
		int dayLocalSave = PrefUtil.getInt(this, "timeday", 0);
		int[] date = getCurrentDate();
		if (date[1] != monthLocalSave) {
			handler.obtainMessage(2).sendToTarget();
			Log.v("cityinfoservice", "根据时间变动更新_月");
		} else {
			if (date[2] > dayLocalSave) {
				int space = date[2] - dayLocalSave;
				if (space > 30) {
					handler.obtainMessage(2).sendToTarget();
					Log.v("cityinfoservice", "根据数据变动更新_天");
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private int[] getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String[] result = sdf.format(date).split("-");
		int[] values = { Integer.valueOf(result[0]), Integer.valueOf(result[1]),
				Integer.valueOf(result[2]) };
		return values;
	}

	final void saveCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String[] result = sdf.format(date).split("-");
		if (result != null) {
			PrefUtil.putInt(this, "timemonth", Integer.valueOf(result[1]));
			PrefUtil.putInt(this, "timeday", Integer.valueOf(result[2]));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		updateReceiver = new CityInfoBroadcast(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrano.fleamarket.cityinfobroadcast");
		// On API 33 and above the receiver is not exported; the broadcast comes from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(updateReceiver, filter);
		}

		// first_time stays 0 until a full save finishes or IndexAct has opened once (it writes 1
		// on its first open); until then each create loads the whole list.
		if (PrefUtil.getInt(this, "first_time", 0) == 0) {
			handler.obtainMessage(2).sendToTarget();
			Log.v("cityinfoservice", "第一次进入应用更新");
		} else {
			Log.v("cityinfoservice", "第二次进入应用更新");
			handler.obtainMessage(3).sendToTarget();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("cityinfoservice", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
