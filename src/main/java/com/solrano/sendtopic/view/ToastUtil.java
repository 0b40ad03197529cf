/*
 * Shows short toasts through one shared Toast. It is created on the first call and reused
 * afterwards, with its text replaced whenever the message differs from the last one. The static
 * fields carry the toast, the last message and the timestamps from one call to the next.
 * Exceptions thrown inside the string overload are caught and printed.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * <p>
 * Title:ToastUtil
 * </p>
 * <p>
 * Description: 简单封装了一下
 * </p>
 */
public class ToastUtil {
	/**
	 * 上次toast信息
	 */
	private static String lastMessage;
	/**
	 * 上次显示toast时间
	 */
	private static long lastShowTime = 0;
	/**
	 * 当前时间
	 */
	private static long currentTime = 0;
	/**
	 * 公共toast,重复使用提示框
	 */
	protected static Toast toast = null;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            string资源文件id
	 */
	public static void showToast(final Context context, int resId) {
		String message = context.getString(resId);
		showToast(context, message);
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            显示消息
	 */
	public static void showToast(final Context context, String message) {
		try {
			if (null == toast) {
				// The first message is not stored in lastMessage, so a second call with the same
				// text fails the equals check and goes through setText again.
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				toast.show();
				lastShowTime = System.currentTimeMillis();
			} else {
				currentTime = System.currentTimeMillis();
				if (message.equals(lastMessage)) {
					if (currentTime - lastShowTime > 0) {
						toast.show();
					}
				} else {
					lastMessage = message;
					toast.setText(message);
					toast.show();
				}
			}
			lastShowTime = currentTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
