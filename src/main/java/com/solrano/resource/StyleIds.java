/*
 * Exposes the message module's dialog style ids as constants taken from the fleamarket R class.
 */
package com.solrano.resource;

import com.solrano.fleamarket.R;

/** 样式ID */
public final class StyleIds {
	public static final int solrano_pmsg_loading_dialog = R.style.solrano_pmsg_loading_dialog;
	public static final int message_record_dialog = R.style.message_record_dialog;
	public static final int dialog = R.style.dialog;
}
