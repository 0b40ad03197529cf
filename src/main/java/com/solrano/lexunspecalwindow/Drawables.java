/*
 * Constant copies of three drawable ids from the app's R class, so this package can use the same
 * names.
 */
package com.solrano.lexunspecalwindow;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.drawable values.
 */
public final class Drawables {

	public static final int leuxn_ico_no_data=R.drawable.leuxn_ico_no_data;
	public static final int leuxn_ico_wifi_gray_new_ui=R.drawable.leuxn_ico_wifi_gray_new_ui;
	public static final int middle_loading_animation_bg=R.drawable.middle_loading_animation_bg;
}
