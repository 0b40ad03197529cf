/*
 * Holds drawable resource ids as literal int constants, each documented with the R.drawable name
 * it mirrors, so code using them needs no import of a generated R class. They can be passed to any
 * API that takes a drawable resource id, such as ImageView.setImageResource or
 * View.setBackgroundResource. A value is only right while it equals the id the build assigns to
 * the resource of the same name. When resources are added, removed or renamed and the generated
 * ids change, each affected constant has to be copied again. Otherwise a lookup returns a
 * different drawable or fails with a resource-not-found error.
 */
package com.solrano.share;

/**
 * Final, with only static constants, so it carries no state and cannot be subclassed. Each field
 * is a compile-time constant that javac inlines into every class that reads it. A changed value
 * here therefore reaches those classes only when they are recompiled, not when this class alone is
 * rebuilt.
 */
public final class ShareDrawableRes {
	/**
	 * The public no-argument constructor allows instances, but an instance holds nothing because
	 * every member is static.
	 */
	public ShareDrawableRes() {
	}

	/** R.drawable.a_next */
	public static final int a_next = 0x7f020000;

	/** R.drawable.a_next_02 */
	public static final int a_next_02 = 0x7f020001;

	/** R.drawable.a_next_list */
	public static final int a_next_list = 0x7f020002;

	/** R.drawable.a_on_01 */
	public static final int a_on_01 = 0x7f020003;

	/** R.drawable.a_on_02 */
	public static final int a_on_02 = 0x7f020004;

	/** R.drawable.a_on_list */
	public static final int a_on_list = 0x7f020005;

	/** R.drawable.background */
	public static final int background = 0x7f020028;

	/** R.drawable.bg_button_down */
	public static final int bg_button_down = 0x7f02002b;

	/** R.drawable.bg_button_h */
	public static final int bg_button_h = 0x7f02002c;

	/** R.drawable.bg_button_h1 */
	public static final int bg_button_h1 = 0x7f02002d;

	/** R.drawable.bg_button_h2 */
	public static final int bg_button_h2 = 0x7f02002e;

	/** R.drawable.bg_button_h3 */
	public static final int bg_button_h3 = 0x7f02002f;

	/** R.drawable.bg_button_j */
	public static final int bg_button_j = 0x7f020030;

	/** R.drawable.bg_button_j1 */
	public static final int bg_button_j1 = 0x7f020031;

	/** R.drawable.bg_button_j2 */
	public static final int bg_button_j2 = 0x7f020032;

	/** R.drawable.bg_button_k */
	public static final int bg_button_k = 0x7f020033;

	/** R.drawable.bg_button_k1 */
	public static final int bg_button_k1 = 0x7f020034;

	/** R.drawable.bg_button_k2 */
	public static final int bg_button_k2 = 0x7f020035;

	/** R.drawable.bg_button_l */
	public static final int bg_button_l = 0x7f020036;

	/** R.drawable.bg_button_l1 */
	public static final int bg_button_l1 = 0x7f020037;

	/** R.drawable.bg_button_l2 */
	public static final int bg_button_l2 = 0x7f020038;

	/** R.drawable.bg_img_ad */
	public static final int bg_img_ad = 0x7f020039;

	/** R.drawable.bg_item_default */
	public static final int bg_item_default = 0x7f02003a;

	/** R.drawable.bg_item_selecte */
	public static final int bg_item_selecte = 0x7f02003b;

	/** R.drawable.bg_list_button */
	public static final int bg_list_button = 0x7f02003d;

	/** R.drawable.bg_titlebar */
	public static final int bg_titlebar = 0x7f020041;

	/** R.drawable.btn_close */
	public static final int btn_close = 0x7f020066;

	/** R.drawable.btn_close1 */
	public static final int btn_close1 = 0x7f020067;

	/** R.drawable.btn_close2 */
	public static final int btn_close2 = 0x7f020068;

	/** R.drawable.click_bg_share_ico */
	public static final int click_bg_share_ico = 0x7f0200a1;

	/** R.drawable.click_solrano_btn_cancel */
	public static final int click_solrano_btn_cancel = 0x7f0200d0;

	/** R.drawable.color_bg_chat_head_back_foc */
	public static final int color_bg_chat_head_back_foc = 0x7f02064d;

	/** R.drawable.commnity_bg_back */
	public static final int commnity_bg_back = 0x7f0200e6;

	/** R.drawable.dialog_bottom */
	public static final int dialog_bottom = 0x7f0200f3;

	/** R.drawable.dialog_icon */
	public static final int dialog_icon = 0x7f0200f4;

	/** R.drawable.dialog_top */
	public static final int dialog_top = 0x7f0200f5;

	/** R.drawable.doc */
	public static final int doc = 0x7f0200f6;

	/** R.drawable.down_group_close */
	public static final int down_group_close = 0x7f02010d;

	/** R.drawable.down_group_expand */
	public static final int down_group_expand = 0x7f02010e;

	/** R.drawable.down_group_finish */
	public static final int down_group_finish = 0x7f02010f;

	/** R.drawable.down_group_ing */
	public static final int down_group_ing = 0x7f020110;

	/** R.drawable.down_progess */
	public static final int down_progess = 0x7f020111;

	/** R.drawable.down_state_error */
	public static final int down_state_error = 0x7f020112;

	/** R.drawable.down_state_finish */
	public static final int down_state_finish = 0x7f020113;

	/** R.drawable.down_state_ing */
	public static final int down_state_ing = 0x7f020114;

	/** R.drawable.down_state_stop */
	public static final int down_state_stop = 0x7f020115;

	/** R.drawable.leuxn_share_color_bg_chat_head_back_foc */
	public static final int leuxn_share_color_bg_chat_head_back_foc = 0x7f02064e;

	/** R.drawable.solrano_login_btn_cancel_foc */
	public static final int solrano_login_btn_cancel_foc = 0x7f02039a;

	/** R.drawable.solrano_login_btn_cancel_nor */
	public static final int solrano_login_btn_cancel_nor = 0x7f02039b;

	/** R.drawable.solrano_logo */
	public static final int solrano_logo = 0x7f02039c;

	/** R.drawable.solrano_share_click_bg_solrano_item */
	public static final int solrano_share_click_bg_solrano_item = 0x7f0203da;

	/** R.drawable.solrano_share_color_bg_chat_item_foc */
	public static final int solrano_share_color_bg_chat_item_foc = 0x7f02064f;

	/** R.drawable.solrano_share_ico */
	public static final int solrano_share_ico = 0x7f0203db;

	/** R.drawable.solrano_share_ico_foc_img */
	public static final int solrano_share_ico_foc_img = 0x7f0203dc;

	/** R.drawable.solrano_share_ico_friendcircle */
	public static final int solrano_share_ico_friendcircle = 0x7f0203dd;

	/** R.drawable.solrano_share_ico_solrano */
	public static final int solrano_share_ico_solrano = 0x7f0203de;

	/** R.drawable.solrano_share_ico_qqfriend */
	public static final int solrano_share_ico_qqfriend = 0x7f0203df;

	/** R.drawable.solrano_share_ico_qqzone */
	public static final int solrano_share_ico_qqzone = 0x7f0203e0;

	/** R.drawable.solrano_share_ico_sina */
	public static final int solrano_share_ico_sina = 0x7f0203e1;

	/** R.drawable.solrano_share_ico_weixinfriend */
	public static final int solrano_share_ico_weixinfriend = 0x7f0203e2;

	/** R.drawable.list_group_bg */
	public static final int list_group_bg = 0x7f0203e7;

	/** R.drawable.list_group_bg1 */
	public static final int list_group_bg1 = 0x7f0203e8;

	/** R.drawable.list_group_bg2 */
	public static final int list_group_bg2 = 0x7f0203e9;

	/** R.drawable.message_login_back_hover */
	public static final int message_login_back_hover = 0x7f02044c;

	/** R.drawable.phone_ace_ico_item_right */
	public static final int phone_ace_ico_item_right = 0x7f020580;

	/** R.drawable.pic_default */
	public static final int pic_default = 0x7f020599;

	/** R.drawable.rating_a_select */
	public static final int rating_a_select = 0x7f0205d7;

	/** R.drawable.rating_a_unselect */
	public static final int rating_a_unselect = 0x7f0205d8;

	/** R.drawable.share_app_bg_back */
	public static final int share_app_bg_back = 0x7f0205ef;

	/** R.drawable.share_upload_img_tag */
	public static final int share_upload_img_tag = 0x7f0205f0;

	/** R.drawable.title_back */
	public static final int title_back = 0x7f020616;

	/** R.drawable.transparent */
	public static final int transparent = 0x7f020626;
}
