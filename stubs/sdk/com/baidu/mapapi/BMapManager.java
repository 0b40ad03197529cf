// Stand-in for the Baidu Map SDK 2.x BMapManager. The stand-in map draws and searches locally, so it needs
// no network and checks no key with a server: init() only keeps the key and listener, and no network or
// permission event is ever reported. destroy() lets go of the context.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private Context context;
	private String key;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** Returns false when no key is given, true otherwise. */
	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return key != null && context != null;
	}

	public Context getContext() {
		return context;
	}

	public void destroy() {
		context = null;
		listener = null;
	}
}
