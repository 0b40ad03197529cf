/*
 * Shows short toasts through one reused Toast, and shows or hides a loading dialog by delegating
 * to DialogHelper.
 */
package com.solrano.fleamarket.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.solrano.lexunspecalwindow.dialog.DialogHelper;

public class ToastUtil
{

	private static ProgressDialog progressDialog = null;

	// 加载数据中
	public static Dialog showProgress( Activity context, String strMessage )
	{
		return DialogHelper.showLoading(context, strMessage);
	}

	// 加载数据完毕
	public static void dismissProgress()
	{
		DialogHelper.dismissLoading();
	}

	private static Toast toast;

	public static void showToastRes( Context context, int resId )
	{
		// resId must be a string resource; an unknown id throws from getString.
		makeToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showToast( Context context, String content )
	{
		makeToast(context, content, Toast.LENGTH_SHORT);
	}

	/**
	 * The Toast is created with the first caller's context and only updated afterwards, so a new
	 * message replaces the text of the same toast.
	 */
	private static void makeToast( Context context, String content, int duration )
	{
		if( toast == null )
		{
			toast = Toast.makeText(context, content, duration);
		}
		else
		{
			toast.setText(content);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
