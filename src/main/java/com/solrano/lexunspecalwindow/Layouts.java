/*
 * Constant copies of four layout ids from the app's R class, so this package can inflate them by
 * the same names.
 */
package com.solrano.lexunspecalwindow;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.layout values.
 */
public final class Layouts {

	public static final int include_loading_bottom=R.layout.include_loading_bottom;
	public static final int inlcude_list_empty_status=R.layout.inlcude_list_empty_status;
	public static final int tips_h1_notwork=R.layout.tips_h1_notwork;
	public static final int tips_h3_loading_new=R.layout.tips_h3_loading_new;
}
