/*
 * Finds the current process name in three steps: Application.getProcessName on API 28 and above,
 * then a scan of running processes for this pid, and finally the package name.
 */
package com.solrano.message.lexunframeservice.control;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 取得当前进程名：主进程名与包名相同
 */
public class ProcessNameHelper {

	public static String getCurrentProcessName(Context context) {
		if (Build.VERSION.SDK_INT >= 28) {
			String name = Application.getProcessName();
			// An empty or null result falls through to the older lookup.
			if (name != null && name.length() > 0) {
				return name;
			}
		}
		int pid = Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			if (processes != null) {
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		}
		// Reached when the system service or process list is unavailable or no entry matches the
		// pid.
		return context.getPackageName();
	}
}
