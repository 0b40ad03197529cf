/*
 * Constant copies of three animation ids from the app's R class, so this package can use the same
 * names.
 */
package com.solrano.lexunspecalwindow;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.anim values.
 */
public final class Anims {

	public static final int dialog_enter_from_right=R.anim.dialog_enter_from_right;
	public static final int dialog_exit_from_right=R.anim.dialog_exit_from_right;
	public static final int layout_out_from_left=R.anim.layout_out_from_left;
}
