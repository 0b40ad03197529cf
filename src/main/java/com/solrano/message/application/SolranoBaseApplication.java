/*
 * Application subclass whose startup only writes a log line when the current process name equals
 * the package name, so the app's other processes stay silent. The public fields keep their initial
 * values within this class.
 */
package com.solrano.message.application;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.solrano.common.util.DebugLog;
import com.solrano.message.lexunframeservice.control.ProcessNameHelper;

public class SolranoBaseApplication extends Application {
	public boolean initialized = true;
	public BMapManager mapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();	

		// Only log when running in the main process
		String myProcessName = ProcessNameHelper.getCurrentProcessName(this);
		String myPakeageName = this.getPackageName();
		if (myPakeageName.equals(myProcessName)) {
			DebugLog.log("---SolranoBaseApplication--oncreate");
		}
	}

	@Override
	public void onTerminate() {

		super.onTerminate();

	}
}
