/*
 * Mirrors R.layout ids under identical names, so layouts can be inflated through this holder
 * rather than R.
 */
package com.solrano.lexungallery;

public final class LayoutIds {

	public static final int activity_main=R.layout.activity_main;
	public static final int gallery_includ_bottom=R.layout.gallery_includ_bottom;
	public static final int gallery_customer_dialog_black_no_btn=R.layout.gallery_customer_dialog_black_no_btn;
	public static final int gallery_see_big_pic=R.layout.gallery_see_big_pic;
	public static final int down_notify=R.layout.down_notify;
	
	public static final int updat_version_dialog=R.layout.updat_version_dialog;
	
}
