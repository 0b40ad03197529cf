/*
 * Runnable that uploads one LocationBean through LocationApi. Only when the server accepts the
 * upload does it write that bean to the ObjectCache under a fixed key. setLocation must be called
 * before run; with no location or no Context, run does nothing.
 */
package com.solrano.message.location.net;

import android.content.Context;

import com.solrano.message.media.ObjectCache;
import com.solrano.message.location.bean.LocationBean;

public class LocationUploadTask implements Runnable {

	private Context context;
	private ObjectCache store;
	private LocationBean location;

	public LocationUploadTask(Context context) {
		this.context = context;
		this.store = new ObjectCache(context);
	}

	public void setLocation(LocationBean location) {
		this.location = location;
	}

	public void run() {
		if (this.context == null || this.location == null)
			return;

		LocationApi api = new LocationApi(context);
		if (api.uploadLocation(location.longitude, location.latitude)) {
			// 上传成功，保存在本地。
			store.writeObject(location, "_lexunclient");
		}
	}

}
