/*
 * Constant copies of four string ids from the app's R class, covering the loading, no-data and
 * network messages.
 */
package com.solrano.lexunspecalwindow;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.string values.
 */
public final class Strings {

	public static final int phone_text_is_loading=R.string.phone_text_is_loading;
	public static final int solrano_text_network_is_ok=R.string.solrano_text_network_is_ok;
	public static final int solrano_text_no_data=R.string.solrano_text_no_data;
	public static final int solrano_text_notwork=R.string.solrano_text_notwork;
}
