/*
 * Uncaught-exception handler that writes each crash, with device and app details, to an error log
 * file and then passes it on to the default handler captured at construction. getInstance builds a
 * single instance lazily. The constructor fills a shared ErrorBean once with sid, device id, OS
 * release, app version name and model, replacing each null with an empty string. uncaughtException
 * then only adds the stack trace.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solrano.fleamarket.bean.ErrorBean;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.log.util.ErrorLogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context context;

	private ErrorBean errorBean = null;

	/**
	 * Default handler at construction time; chaining to it keeps the platform's own crash
	 * handling.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		// 手机imei
		errorBean = new ErrorBean();
		errorBean.sid = 10;
		errorBean.imei = "";
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId may return null, which the next check turns into an empty string.
		errorBean.imei = tm.getDeviceId();
		if (errorBean.imei == null) {
			errorBean.imei = "";
		}

		errorBean.systemversion = Build.VERSION.RELEASE;
		if (errorBean.systemversion == null) {
			errorBean.systemversion = "";
		}

		errorBean.softversion = getSoftVersion(this.context);
		if (errorBean.softversion == null) {
			errorBean.softversion = "";
		}

		errorBean.phonename = Build.MODEL;
		if (errorBean.phonename == null) {
			errorBean.phonename = "";
		}
	}

	/** 获取CrashHandler实例|单例模式 */
	public static synchronized CrashHandler getInstance(Context context) {
		// Synchronized, so concurrent first calls still build only one instance; later calls
		// ignore their context argument.
		if (CrashHandler.instance == null)
			CrashHandler.instance = new CrashHandler(context);
		return CrashHandler.instance;
	}

	/**
	 * Returns the app's version name, or an empty string when the package lookup fails;
	 * versionName itself may be null, which the constructor handles.
	 */
	private String getSoftVersion(Context context) {
		String softVersion = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			softVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return softVersion;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Records the crash, then hands it to the previous handler, if there is one.
		try {
			StringWriter printWriter = new StringWriter();
			ex.printStackTrace(new PrintWriter(printWriter));
			// The stack trace is rendered to a string so it can be both logged and stored in
			// errorBean.error.
			errorBean.error = printWriter.toString();
			Log.e("error", errorBean.error);
			ErrorLogWriter.write(CommonUtils.getAppDataDir(context),"solrano_error.log",errorBean);
		} catch (Exception ec) {
			ec.printStackTrace();
		}
		// Comparing against this avoids endless recursion if the captured default was this same
		// handler.
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
