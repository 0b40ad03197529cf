/*
 * Gives the string resource ids used by the posting screens static names, each copied straight
 * from the matching R.string field, so a renamed resource means renaming its field here too.
 */
package com.solrano.sendtopic;

/**
 * Mirrors R.string values. Each name must match a string resource.
 */
public final class PostStringRes {
	/**
	 * Some names here, such as len_content_4k and tips_no_result_file, also appear in StringRes
	 * and hold the same value, since both read the same R.string field.
	 */
	public static final int len_content_4k = R.string.len_content_4k;
	public static final int len_hidecontent_no = R.string.len_hidecontent_no;
	public static final int tips_no_article_type = R.string.tips_no_article_type;
	public static final int tips_no_result_file = R.string.tips_no_result_file;
	public static final int tips_no_result_no_network = R.string.tips_no_result_no_network;
	public static final int tips_no_result_pic = R.string.tips_no_result_pic;
	public static final int tips_no_result_sd = R.string.tips_no_result_sd;
	public static final int tips_res_added = R.string.tips_res_added;
	public static final int tips_scorle_yy = R.string.tips_scorle_yy;
	public static final int tips_take_photo_null = R.string.tips_take_photo_null;
	public static final int title_photo = R.string.title_photo;
	public static final int title_switch_type = R.string.title_switch_type;
}
