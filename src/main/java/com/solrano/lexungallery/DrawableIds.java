/*
 * Re-exports drawable resource ids as public static final ints under the names of their resources,
 * so other classes can reference drawables through this one holder. Most fields copy the matching
 * R.drawable value directly. The four down_group entries and the two gallery background entries
 * are fixed integer literals instead. PhotoGalleryAdapter reads gallery_loading_animation_bg for
 * its loading animation and gallery_default_img_bg for the image shown beside status messages.
 */
package com.solrano.lexungallery;

public final class DrawableIds {

	public static final int a_next=R.drawable.a_next;
	public static final int a_next_02=R.drawable.a_next_02;
	public static final int a_next_list=R.drawable.a_next_list;
	public static final int a_on_01=R.drawable.a_on_01;
	public static final int a_on_02=R.drawable.a_on_02;
	public static final int pic_default=R.drawable.pic_default;
	public static final int a_on_list=R.drawable.a_on_list;
	public static final int background=R.drawable.background;
 
	public static final int bg_button_down=R.drawable.bg_button_down;
	public static final int bg_button_h=R.drawable.bg_button_h;
	public static final int bg_button_h1=R.drawable.bg_button_h1;
	public static final int bg_button_h2=R.drawable.bg_button_h2;
	public static final int bg_button_h3=R.drawable.bg_button_h3;
	public static final int bg_button_j=R.drawable.bg_button_j;
	public static final int bg_button_j1=R.drawable.bg_button_j1;
	public static final int bg_button_j2=R.drawable.bg_button_j2;
	public static final int bg_button_k=R.drawable.bg_button_k;
	public static final int bg_button_k1=R.drawable.bg_button_k1;
	public static final int bg_button_k2=R.drawable.bg_button_k2;
	public static final int bg_button_l=R.drawable.bg_button_l;
	public static final int bg_button_l1=R.drawable.bg_button_l1;
	public static final int bg_button_l2=R.drawable.bg_button_l2;
	public static final int bg_img_ad=R.drawable.bg_img_ad;
	public static final int bg_item_default=R.drawable.bg_item_default;
	public static final int bg_item_selecte=R.drawable.bg_item_selecte;
	public static final int bg_list_button=R.drawable.bg_list_button;
 
	public static final int bg_titlebar=R.drawable.bg_titlebar;
	
	public static final int btn_close=R.drawable.btn_close;
	public static final int btn_close1=R.drawable.btn_close1;
	public static final int btn_close2=R.drawable.btn_close2;
	/**查看图片底部的背景**/
	public static final int click_bg_see_big_pic_bg=R.drawable.click_bg_see_big_pic_bg;
	public static final int dialog_bottom=R.drawable.dialog_bottom;
	public static final int dialog_icon=R.drawable.dialog_icon;
	public static final int dialog_top=R.drawable.dialog_top;
	public static final int doc=R.drawable.doc;

	/**
	 * Unlike the R references, these literals do not follow the generated R table. When resources
	 * are added or renamed, each value must still equal the id the build assigns to its drawable.
	 */
	public static final int down_group_close=2130837773;
	public static final int down_group_expand=2130837774;
	public static final int down_group_finish=2130837775;
	public static final int down_group_ing=2130837776;
	
	public static final int down_progess=R.drawable.down_progess;
	public static final int down_state_error=R.drawable.down_state_error;
	public static final int down_state_finish=R.drawable.down_state_finish;
	public static final int down_state_ing=R.drawable.down_state_ing;
	public static final int down_state_stop=R.drawable.down_state_stop;
	
	public static final int leuxn_ace_ico_down_foc=R.drawable.leuxn_ace_ico_down_foc;
	public static final int leuxn_ace_ico_down_nor=R.drawable.leuxn_ace_ico_down_nor;
	public static final int title_back=R.drawable.title_back;
	
	/** 图片默认背景**/
	public static final int gallery_default_img_bg = 2130838015;
	/**
	 * PhotoGalleryAdapter passes this id to setBackgroundResource and then casts the background to
	 * AnimationDrawable, so the id must resolve to a frame animation. The literal above is used as
	 * the top compound drawable of its status text.
	 */
	public static final int gallery_loading_animation_bg = 2130838016;
	
	//共用* 
	public static final int transparent=R.drawable.transparent;
	public static final int message_btn_back_two = R.drawable.message_btn_back_two;
	 
	
	/**透明界面背景*/
	public static final int gallery_black_dialog_bg_with_corner = R.drawable.gallery_black_dialog_bg_with_corner;
	
	
	//带对号的按钮
	public static final int message_btn_download = R.drawable.message_btn_download;
	
	public static final int icon_pic_load1 = R.drawable.icon_pic_load1;
	public static final int icon_pic_load2 = R.drawable.icon_pic_load2;
	public static final int icon_pic_load3 = R.drawable.icon_pic_load3;
	public static final int icon_pic_load4 = R.drawable.icon_pic_load4;
	public static final int icon_pic_load5 = R.drawable.icon_pic_load5;
	public static final int icon_pic_load6 = R.drawable.icon_pic_load6;
	public static final int icon_pic_load7 = R.drawable.icon_pic_load7;
	public static final int icon_pic_load8 = R.drawable.icon_pic_load8;
	
	public static final int list_group_bg = R.drawable.list_group_bg;
	public static final int list_group_bg1 = R.drawable.list_group_bg1;
	public static final int list_group_bg2 = R.drawable.list_group_bg2;
	 
	
	/**加载动画*/
	public static final int loading = R.drawable.loading;
	
	public static final int loading_dialog_bg = R.drawable.loading_dialog_bg;

	public static final int message_login_back = R.drawable.message_login_back;
	public static final int message_login_back_hover = R.drawable.message_login_back_hover;
	
	public static final int rating_a_unselect = R.drawable.rating_a_unselect;
	public static final int rating_a_select = R.drawable.rating_a_select;
	
	public static final int black_back_bg = R.drawable.black_back_bg;
}
