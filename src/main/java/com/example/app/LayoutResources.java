/*
 * Re-exports the activity_main layout constant for code in this package.
 */
package com.example.app;

import com.solrano.fleamarket.R;

public final class LayoutResources {
	public static final int activity_main = R.layout.activity_main;
}
