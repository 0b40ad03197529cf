/*
 * Copies the one dialog style id from the app's R class.
 */
package com.solrano.lexunspecalwindow;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.style values.
 */
public final class Styles {

	public static final int nowlan_dialog_style=R.style.nowlan_dialog_style;
}
