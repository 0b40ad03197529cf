/*
 * Turns map SDK state callbacks into long toasts, shown through the application context because
 * this listener holds no activity.
 */
package com.solrano.fleamarket;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class MapNetworkListener implements MKGeneralListener {
	@Override
	public void onGetNetworkState(int iError) {
		// Network states 2 and 3 produce a toast; any other value is ignored.
		if (iError == 2) {
			Toast.makeText(
					BaseApplication.getInstance().getApplicationContext(),
					"您的网络出错啦！", Toast.LENGTH_LONG)
					.show();
		} else if (iError == 3) {
			Toast.makeText(
					BaseApplication.getInstance().getApplicationContext(),
					"输入正确的检索条件！", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		// 授权Key错误
		if (iError == 300) {
			Toast.makeText(
					BaseApplication.getInstance()
							.getApplicationContext(),
					"请在 DemoApplication.java文件输入正确的授权Key！",
					Toast.LENGTH_LONG).show();
			// For permission result 300 it also clears the application's initialized flag; every
			// other permission code does nothing.
			BaseApplication.getInstance().initialized = false;
		}
	}
}
