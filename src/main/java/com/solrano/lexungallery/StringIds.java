/*
 * Mirrors R.string ids under identical names, so strings can be fetched through this holder. Every
 * value is a direct R.string reference, and none is a literal.
 */
package com.solrano.lexungallery;

public final class StringIds {

	public static final int action_settings=R.string.action_settings;
	public static final int hello_world=R.string.hello_world;
	public static final int app_name=R.string.app_name;
	
	public static final int gallery_loading_initial_img=R.string.gallery_loading_initial_img;
	
	
	public static final int gallery_no_sdcard_to_be_used=R.string.gallery_no_sdcard_to_be_used;
	public static final int gallery_sdcard_not_enough=R.string.gallery_sdcard_not_enough;
	public static final int gallery_create_path_fail=R.string.gallery_create_path_fail;
	public static final int gallery_img_is_exist=R.string.gallery_img_is_exist;
	public static final int fail_saved=R.string.fail_saved;
}
