/*
 * Constant copies of seven view ids from the app's R class. Code in this package can look up the
 * loading, empty and no-network views by these names without referring to R directly.
 */
package com.solrano.lexunspecalwindow;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.id values.
 */
public final class Ids {

	public static final int no_wlan_layout_img_tip_id=R.id.no_wlan_layout_img_tip_id;
	public static final int no_wlan_layout_text_tip_id=R.id.no_wlan_layout_text_tip_id;
	public static final int phone_ace_img_loading_id=R.id.phone_ace_img_loading_id;
	public static final int phone_ace_text_loading_id=R.id.phone_ace_text_loading_id;
	public static final int solrano_bottom_layout=R.id.solrano_bottom_layout;
	public static final int solrano_no_wlan_tip_img_id=R.id.solrano_no_wlan_tip_img_id;
	public static final int solrano_text_notwork_id=R.id.solrano_text_notwork_id;
}
