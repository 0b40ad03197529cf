/*
 * Re-exports 14 drawable constants, each copied from the R.drawable field of the same name and
 * kept in alphabetical order.
 */
package com.solrano.common.resource;

import com.solrano.fleamarket.R;

/** 图片资源ID */
public final class DrawableRes {

	/**
	 * A field renamed here still points at the resource under its old R.drawable name, so both
	 * names must be changed together.
	 */
	public static final int chat_room_eg_head_img = R.drawable.chat_room_eg_head_img;
	public static final int default_admin_1 = R.drawable.default_admin_1;
	/**
	 * The _foc and _nor fields come as a pair sharing one stem; callers switching between them
	 * rely on both existing.
	 */
	public static final int doodle_scroll_circle_foc = R.drawable.doodle_scroll_circle_foc;
	public static final int doodle_scroll_circle_nor = R.drawable.doodle_scroll_circle_nor;
	public static final int leuxun_pmsg_click_bt_video_play = R.drawable.leuxun_pmsg_click_bt_video_play;
	public static final int leuxun_pmsg_message_video_pause_drawable = R.drawable.leuxun_pmsg_message_video_pause_drawable;
	public static final int messager_bg_map = R.drawable.messager_bg_map;
	/**
	 * Three ico120 fields share one stem, followed by two ico48 fields, keeping the alphabetical
	 * order.
	 */
	public static final int messager_ico120_happy = R.drawable.messager_ico120_happy;
	public static final int messager_ico120_sad = R.drawable.messager_ico120_sad;
	public static final int messager_ico120_tip = R.drawable.messager_ico120_tip;
	public static final int messager_ico48_allow_talking_nor = R.drawable.messager_ico48_allow_talking_nor;
	public static final int messager_ico48_gag_nor = R.drawable.messager_ico48_gag_nor;
	public static final int messager_icon_map = R.drawable.messager_icon_map;
	public static final int post_ico_take_video_foc = R.drawable.post_ico_take_video_foc;
}
