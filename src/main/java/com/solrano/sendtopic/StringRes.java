/*
 * Gives the string resource ids for title and content length checks and quit prompts static names,
 * each copied straight from the matching R.string field.
 */
package com.solrano.sendtopic;

/**
 * Mirrors R.string values. Each name must match a string resource.
 */
public final class StringRes {
	/**
	 * The value matches the field of the same name in PostStringRes.
	 */
	public static final int len_content_4k = R.string.len_content_4k;
	public static final int len_content_9 = R.string.len_content_9;
	public static final int len_content_no = R.string.len_content_no;
	public static final int len_title_3 = R.string.len_title_3;
	public static final int len_title_30 = R.string.len_title_30;
	public static final int tip_quit_no = R.string.tip_quit_no;
	public static final int tip_quit_yes = R.string.tip_quit_yes;
	public static final int tips_ask_back = R.string.tips_ask_back;
	public static final int tips_ask_back_edit = R.string.tips_ask_back_edit;
	public static final int tips_no_result_file = R.string.tips_no_result_file;
}
