/*
 * Mirrors R.style theme and dialog style ids under their R names.
 */
package com.solrano.lexungallery;

public final class StyleIds {

	public static final int AppBaseTheme=R.style.AppBaseTheme;
	public static final int AppTheme=R.style.AppTheme;
	public static final int meitu_my_black_dialog_layout_style=R.style.meitu_my_black_dialog_layout_style;
	public static final int updating_version_dialog_style=R.style.updating_version_dialog_style;
}
