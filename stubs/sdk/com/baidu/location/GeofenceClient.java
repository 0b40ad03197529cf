// Stand-in for the Baidu Location SDK (3.x) GeofenceClient. The app only creates it.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

	private final Context context;

	public GeofenceClient(Context context) {
		this.context = context;
	}
}
