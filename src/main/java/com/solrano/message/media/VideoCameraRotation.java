/*
 * Converts the display's Surface rotation constant to degrees, e.g. ROTATION_270 gives 270;
 * ROTATION_0 and any other value give 0.
 */
package com.solrano.message.media;

import android.app.Activity;
import android.view.Surface;

/**
 * 屏幕当前的旋转角度（度），与设备方向相加即录像的方向
 */
public class VideoCameraRotation {

	public static int getOffset(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}
}
