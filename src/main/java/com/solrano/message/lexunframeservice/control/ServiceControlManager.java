/*
 * Keeps one partial wake lock per instance. The lock is taken when getInstance first creates the
 * manager and freed by release, which also drops the singleton so the next getInstance takes a new
 * lock.
 */
package com.solrano.message.lexunframeservice.control;

import android.content.Context;
import android.os.PowerManager;

import com.solrano.common.util.DebugLog;

/**
 * 服务运行期间持有CPU唤醒锁，使收发线程在灭屏后仍能工作；服务销毁时release
 */
public class ServiceControlManager {

	private static ServiceControlManager instance;
	private PowerManager.WakeLock wakeLock;

	private ServiceControlManager(Context context) {
		try {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (pm != null) {
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "solrano:msgservice");
				// Not reference counted, so one release frees it however many acquires happened.
				wakeLock.setReferenceCounted(false);
				// Acquired with no timeout, so it stays held until release.
				wakeLock.acquire();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public static synchronized ServiceControlManager getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceControlManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void release() {
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Cleared even if releasing the lock failed.
		instance = null;
	}
}
