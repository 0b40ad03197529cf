/*
 * Constant copies of four drawable ids from the app's R class, so the login package can use the
 * same names.
 */
package com.solrano.login;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.drawable values.
 */
public final class DrawableRes {

	public static final int login_downlog=R.drawable.login_downlog;
	public static final int login_uplog=R.drawable.login_uplog;
	public static final int messager_bg_default_head_mask=R.drawable.messager_bg_default_head_mask;
	public static final int solrano_client_launcher=R.drawable.solrano_client_launcher;
}
