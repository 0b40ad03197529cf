// Stand-in for the Baidu Location SDK (3.x) LocationClient. There is no positioning service here: the
// client reports one fixed test position (Futian, Shenzhen; bd09ll) to its listeners on the main thread,
// once after start() and after each requestLocation(), and every scanSpan ms while started when the
// option asks for a span of 1000 ms or more. The address parts come with the fix only when the option's
// address type is "all".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

	static final double TEST_LATITUDE = 22.543099;
	static final double TEST_LONGITUDE = 114.057868;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private String accessKey;
	private boolean started;

	private final Runnable scanTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			deliverFix();
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable requestTask = new Runnable() {
		@Override
		public void run() {
			if (started) {
				deliverFix();
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setAK(String key) {
		this.accessKey = key;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scanTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scanTask);
		handler.removeCallbacks(requestTask);
	}

	public boolean isStarted() {
		return started;
	}

	/** Returns 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(requestTask);
		return 0;
	}

	private void deliverFix() {
		BDLocation location = new BDLocation();
		location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		location.latitude = TEST_LATITUDE;
		location.longitude = TEST_LONGITUDE;
		location.radius = option.openGps ? 10f : 40f;
		if ("all".equals(option.addrType)) {
			location.province = "广东省";
			location.city = "深圳市";
			location.district = "福田区";
			location.street = "福中三路";
			location.streetNumber = "";
			location.addrStr = location.province + location.city + location.district + location.street;
		}
		List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		for (BDLocationListener listener : targets) {
			listener.onReceiveLocation(location);
		}
	}
}
