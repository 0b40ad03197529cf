/*
 * Re-exports the main menu constant for code in this package.
 */
package com.example.app;

import com.solrano.fleamarket.R;

public final class MenuResources {
	public static final int main = R.menu.main;
}
