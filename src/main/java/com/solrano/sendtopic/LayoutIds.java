/*
 * Maps names to layout ids from this package's R class (there is no import), so callers can refer
 * to layouts through this class. Each field is named after its layout, except ace_post_outbox_g3.
 * Renaming or deleting a layout resource breaks compilation of the matching line.
 */
package com.solrano.sendtopic;

/**
 * Mirrors R.layout values. Each name must match a layout resource.
 */
public final class LayoutIds {
	/**
	 * Each value is read from R.layout, so changing the right-hand side switches every caller of
	 * that constant to another layout.
	 */
	public static final int ace_post_accessory_h3_g13_2 = R.layout.ace_post_accessory_h3_g13_2;
	public static final int ace_post_ask_g9 = R.layout.ace_post_ask_g9;
	public static final int ace_post_blessing_g10 = R.layout.ace_post_blessing_g10;
	public static final int ace_post_composite_d = R.layout.ace_post_composite_d;
	public static final int ace_post_hide_g11 = R.layout.ace_post_hide_g11;
	/** The layout named ace_post_outbox_g3 is the fleamarket outbox's; this module's outbox has its own. */
	public static final int ace_post_outbox_g3 = R.layout.st_post_outbox;
	public static final int ace_post_setup_vote_g12_1 = R.layout.ace_post_setup_vote_g12_1;
	public static final int ace_post_vote_g12 = R.layout.ace_post_vote_g12;
	public static final int article_type_item = R.layout.article_type_item;
	public static final int chose_folder_one_photo = R.layout.chose_folder_one_photo;
	public static final int face_expression = R.layout.face_expression;
	public static final int phone_ace_list_h31_h32 = R.layout.phone_ace_list_h31_h32;
	public static final int phone_ace_post_add_pic_item = R.layout.phone_ace_post_add_pic_item;
	public static final int phone_ace_post_att_g8_1_or_g13_1 = R.layout.phone_ace_post_att_g8_1_or_g13_1;
	public static final int phone_ace_submenu_yy = R.layout.phone_ace_submenu_yy;
	public static final int phone_photo_gallery_g7_1 = R.layout.phone_photo_gallery_g7_1;
	public static final int phone_photos_chose_photos = R.layout.phone_photos_chose_photos;
	public static final int photo_dir_item = R.layout.photo_dir_item;
	public static final int photo_grid_item = R.layout.photo_grid_item;
	public static final int post_add_att_button = R.layout.post_add_att_button;
	public static final int post_attachment_item = R.layout.post_attachment_item;
	public static final int post_draft_item = R.layout.post_draft_item;
	public static final int post_file_item = R.layout.post_file_item;
	public static final int post_post_res = R.layout.post_post_res;
	public static final int post_res_item = R.layout.post_res_item;
	public static final int sdcard_nav = R.layout.sdcard_nav;
	public static final int submenu_item = R.layout.submenu_item;
	public static final int tips_two_btn_normal0 = R.layout.tips_two_btn_normal0;
	public static final int vote_option_item = R.layout.vote_option_item;
	public static final int write_topic = R.layout.write_topic;
}
