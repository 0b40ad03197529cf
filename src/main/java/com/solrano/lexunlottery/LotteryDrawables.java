/*
 * Holds named int values as a flat table that other code looks up by field name rather than by
 * number. Every field is public static final. All but three receive their value where they are
 * declared; those three are assigned in the static initializer at the end of the class. The class
 * has no methods and no instance state.
 */
package com.solrano.lexunlottery;

/**
 * The entries are mostly alphabetical by name, but the solrano_* run sits between leuxn_* and
 * list_*, and some color_* and tips_* entries break the order. Values do not rise with position,
 * so a value can't be inferred from where its name appears.
 */
public final class LotteryDrawables {

	/**
	 * a_next, a_next_02 and a_next_list hold consecutive values, and so do the three a_on_*
	 * entries below; there is a gap between ace_bg_stwitch_type_img_new_ui and the entries before
	 * it.
	 */
	public static final int a_next = 2130837504;
	public static final int a_next_02 = 2130837505;
	public static final int a_next_list = 2130837506;
	public static final int a_on_01 = 2130837507;
	public static final int a_on_02 = 2130837508;
	public static final int a_on_list = 2130837509;
	public static final int ace_bg_stwitch_type_img_new_ui = 2130837513;
	public static final int ad_msg_bg = 2130837537;
	public static final int background = 2130837544;
	public static final int bg_button_down = 2130837547;
	public static final int bg_button_h = 2130837548;
	public static final int bg_button_h1 = 2130837549;
	public static final int bg_button_h2 = 2130837550;
	public static final int bg_button_h3 = 2130837551;
	public static final int bg_button_j = 2130837552;
	public static final int bg_button_j1 = 2130837553;
	public static final int bg_button_j2 = 2130837554;
	public static final int bg_button_k = 2130837555;
	public static final int bg_button_k1 = 2130837556;
	public static final int bg_button_k2 = 2130837557;
	public static final int bg_button_l = 2130837558;
	public static final int bg_button_l1 = 2130837559;
	public static final int bg_button_l2 = 2130837560;
	public static final int bg_img_ad = 2130837561;
	public static final int bg_item_default = 2130837562;
	public static final int bg_item_selecte = 2130837563;
	public static final int bg_item_transparent = 2130837564;
	public static final int bg_list_button = 2130837565;
	public static final int bg_titlebar = 2130837569;
	/**
	 * bt_bg and bt_bg_hover are much larger than their alphabetical neighbours, as are several
	 * color_*, login_friends_head_imgbtn_foc_color, message_top_bg_click, refresh_head_bg_dra,
	 * tips_btn_foc_bg_color and transparent further down.
	 */
	public static final int bt_bg = 2130839084;
	public static final int bt_bg_hover = 2130839085;
	public static final int bt_bg_tips = 2130837602;
	public static final int bt_register_green = 2130837603;
	public static final int bt_register_green_hover = 2130837604;
	public static final int btn_close = 2130837606;
	public static final int btn_close1 = 2130837607;
	public static final int btn_close2 = 2130837608;
	/**
	 * These twelve numbered entries hold consecutive values, one apart, from cd_0001 to cd_0012.
	 */
	public static final int cd_0001 = 2130837614;
	public static final int cd_0002 = 2130837615;
	public static final int cd_0003 = 2130837616;
	public static final int cd_0004 = 2130837617;
	public static final int cd_0005 = 2130837618;
	public static final int cd_0006 = 2130837619;
	public static final int cd_0007 = 2130837620;
	public static final int cd_0008 = 2130837621;
	public static final int cd_0009 = 2130837622;
	public static final int cd_0010 = 2130837623;
	public static final int cd_0011 = 2130837624;
	public static final int cd_0012 = 2130837625;
	public static final int chk_bt_ok_vote_yy = 2130837637;
	public static final int chk_et_right = 2130837639;
	public static final int circle_anim_bg = 2130837641;
	public static final int click_bg_associate = 2130837652;
	public static final int click_bg_solrano_home_head = 2130837659;
	public static final int click_bg_solrano_item = 2130837660;
	public static final int click_btn_awardlist = 2130837669;
	public static final int click_btn_begin = 2130837671;
	/**
	 * This field has no initializer; the static block at the end assigns it. It is therefore not a
	 * compile-time constant. Other classes read it at run time instead of inlining the number, and
	 * it cannot be used as a case label in a switch.
	 */
	public static final int click_btn_closed_pink;
	public static final int click_btn_login_solrano = 2130837677;
	/**
	 * This field is assigned in the static block, like click_btn_closed_pink, with the same limits
	 * on switch labels and inlining.
	 */
	public static final int click_btn_receive_green;
	public static final int click_ico_modifying_data = 2130837702;
	public static final int click_solrano_btn_cancel = 2130837712;
	public static final int click_solrano_btn_jumped_white = 2130837713;
	public static final int click_tip_bg_closed = 2130837725;
	public static final int click_tip_ico_closed = 2130837726;
	public static final int clik_bg_solrano_item_bottom = 2130837728;
	public static final int clik_bg_solrano_item_only = 2130837729;
	public static final int clik_bg_solrano_item_top = 2130837730;
	public static final int clik_btn_solrano_login_foc = 2130837731;
	public static final int clik_btn_solrano_login_nor = 2130837732;
	/**
	 * The two color_bg_chat_item_foc entries hold values in reverse order of their names: the
	 * _home variant is one lower.
	 */
	public static final int color_bg_chat_item_foc = 2130839114;
	public static final int color_bg_chat_item_foc_home = 2130839113;
	public static final int color_solrano_login_item_foc = 2130839083;
	public static final int color_message_login_bg_back_foc = 2130839082;
	public static final int default_ptr_flip = 2130837741;
	public static final int default_ptr_rotate = 2130837742;
	public static final int dialog_bottom = 2130837747;
	public static final int dialog_icon = 2130837748;
	public static final int dialog_top = 2130837749;
	public static final int doc = 2130837750;
	/**
	 * The six numbered frames hold consecutive values, one apart.
	 */
	public static final int dolphin_loading_frame1 = 2130837751;
	public static final int dolphin_loading_frame2 = 2130837752;
	public static final int dolphin_loading_frame3 = 2130837753;
	public static final int dolphin_loading_frame4 = 2130837754;
	public static final int dolphin_loading_frame5 = 2130837755;
	public static final int dolphin_loading_frame6 = 2130837756;
	public static final int down_group_close = 2130837773;
	public static final int down_group_expand = 2130837774;
	public static final int down_group_finish = 2130837775;
	public static final int down_group_ing = 2130837776;
	public static final int down_progess = 2130837777;
	public static final int down_state_error = 2130837778;
	public static final int down_state_finish = 2130837779;
	public static final int down_state_ing = 2130837780;
	public static final int down_state_stop = 2130837781;
	public static final int dr_bg_head_solrano = 2130837795;
	public static final int dr_bg_photos_tips_btn_left_foc = 2130837801;
	public static final int dr_bg_photos_tips_btn_reight_foc = 2130837802;
	public static final int dr_dialog_bg = 2130837808;
	public static final int dr_head_shadow = 2130837810;
	public static final int dr_solrano_login_item_bottom = 2130837813;
	public static final int dr_solrano_login_item_only = 2130837814;
	public static final int dr_solrano_login_item_top = 2130837815;
	public static final int dr_repect_line = 2130837831;
	public static final int dropdown_fresh_bg_new_ui = 2130837833;
	public static final int eg_user_head_bg = 2130837847;
	public static final int forum_ico_feedback_goldcoin = 2130837998;
	public static final int friend_pic_loading_circle = 2130838002;
	/**
	 * friend_pic_loading_circle1 to circle8 continue one apart from the unnumbered
	 * friend_pic_loading_circle above them.
	 */
	public static final int friend_pic_loading_circle1 = 2130838003;
	public static final int friend_pic_loading_circle2 = 2130838004;
	public static final int friend_pic_loading_circle3 = 2130838005;
	public static final int friend_pic_loading_circle4 = 2130838006;
	public static final int friend_pic_loading_circle5 = 2130838007;
	public static final int friend_pic_loading_circle6 = 2130838008;
	public static final int friend_pic_loading_circle7 = 2130838009;
	public static final int friend_pic_loading_circle8 = 2130838010;
	public static final int friends_loading_img_animation_bg = 2130838011;
	public static final int friends_loadinglayout_bg = 2130838012;
	public static final int head_btn_filter_foc = 2130838065;
	public static final int head_btn_filter_nor = 2130838066;
	public static final int ic_launcher = 2130838071;
	public static final int icon = 2130838110;
	public static final int icon_solrano_loading_page_img = 2130838126;
	public static final int icon_refresh_loading_page_img = 2130838142;
	public static final int icon_search_del = 2130838145;
	public static final int icon_set_but = 2130838146;
	public static final int indicator_arrow = 2130838153;
	public static final int indicator_bg_bottom = 2130838154;
	public static final int indicator_bg_top = 2130838155;
	public static final int leuxn_btn_jumped_white_foc = 2130838210;
	public static final int leuxn_btn_jumped_white_nor = 2130838211;
	public static final int leuxn_ico_closed_foc = 2130838212;
	public static final int leuxn_ico_closed_nor = 2130838213;
	public static final int leuxn_ico_loading_shadow = 2130838214;
	public static final int leuxn_ico_loading_tips = 2130838215;
	public static final int leuxn_ico_no_data = 2130838216;
	public static final int leuxn_ico_operating = 2130838217;
	public static final int leuxn_ico_wifi_gray_new_ui = 2130838219;
	public static final int leuxn_ico_wifi_white = 2130838220;
	public static final int solrano_client_launcher = 2130838416;
	public static final int solrano_line_repeat = 2130838425;
	public static final int solrano_login_btn_cancel_foc = 2130838426;
	public static final int solrano_login_btn_cancel_nor = 2130838427;
	/**
	 * list_group_bg, bg1 and bg2 hold consecutive values.
	 */
	public static final int list_group_bg = 2130838503;
	public static final int list_group_bg1 = 2130838504;
	public static final int list_group_bg2 = 2130838505;
	public static final int loading_bg = 2130838517;
	public static final int login_associate_bg_foc = 2130838528;
	public static final int login_associate_bg_nor = 2130838529;
	public static final int login_avatar = 2130838530;
	public static final int login_check_box = 2130838531;
	public static final int login_checkbox_01 = 2130838532;
	public static final int login_checkbox_02 = 2130838533;
	public static final int login_downlog = 2130838536;
	public static final int login_edit = 2130838537;
	public static final int login_email = 2130838538;
	public static final int login_friends_head_imgbtn_foc_color = 2130839080;
	public static final int login_heart = 2130838539;
	public static final int login_history_ico_left = 2130838540;
	public static final int login_history_ico_right = 2130838541;
	public static final int login_ico_modify_data_foc = 2130838542;
	public static final int login_ico_modify_data_nor = 2130838543;
	public static final int login_input_hover = 2130838544;
	public static final int login_input_line = 2130838545;
	public static final int login_input_normal = 2130838546;
	public static final int login_lexunid = 2130838547;
	public static final int login_mail = 2130838549;
	public static final int login_password = 2130838550;
	public static final int login_phone = 2130838551;
	public static final int login_register_defaul_head = 2130838554;
	public static final int login_sina = 2130838555;
	public static final int login_sina_hover = 2130838556;
	public static final int login_tips_bg_other = 2130838557;
	public static final int login_uplog = 2130838558;
	public static final int login_user = 2130838559;
	public static final int logo3 = 2130838560;
	public static final int lottery_banner_img = 2130838561;
	public static final int lottery_bg_winner_list_title_img = 2130838562;
	public static final int lottery_btn_start_foc_img = 2130838563;
	public static final int lottery_btn_start_nor_img = 2130838564;
	public static final int lottery_circle_anim_bg = 2130838565;
	public static final int lottery_eg_head = 2130838566;
	public static final int lottery_flag_img = 2130838567;
	public static final int lottery_flpointer_img = 2130838568;
	public static final int lottery_ico_records_img = 2130838569;
	public static final int lottery_icon_solrano_loading_page_img = 2130838570;
	public static final int lottery_icon_refresh_loading_page_img = 2130838571;
	public static final int lottery_label_winner_list_foc = 2130838572;
	public static final int lottery_label_winner_list_img = 2130838573;
	public static final int lottery_light_flicker_img = 2130838574;
	/**
	 * This field is assigned in the static block; the surrounding lottery_* entries are inline
	 * constants one apart on either side.
	 */
	public static final int lottery_light_normal_img;
	public static final int lottery_roulette_bg_img = 2130838576;
	public static final int lottery_roulette_img = 2130838577;
	public static final int lottery_tips_bg_lace_img = 2130838578;
	public static final int lottery_tips_btn_close_foc_img = 2130838579;
	public static final int lottery_tips_btn_close_nor_img = 2130838580;
	public static final int lottery_tips_btn_foc_img = 2130838581;
	public static final int lottery_tips_btn_nor_img = 2130838582;
	public static final int message_bg_back = 2130838586;
	public static final int message_btn_back = 2130838589;
	public static final int message_et_bg = 2130838601;
	public static final int message_login_back = 2130838603;
	public static final int message_login_back_hover = 2130838604;
	public static final int message_top_bg_click = 2130839081;
	public static final int messager_bg_default_head_mask = 2130838620;
	public static final int messager_bg_popup = 2130838632;
	public static final int messager_ico120_tip = 2130838683;
	public static final int messager_ico36_logindel = 2130838698;
	public static final int messager_ico70_qq = 2130838803;
	public static final int messager_ico70_qqhover = 2130838804;
	public static final int messager_ico_qq = 2130838836;
	public static final int messager_ico_sina = 2130838838;
	public static final int messager_ico_tencent = 2130838839;
	public static final int messager_mingpianbg = 2130838856;
	public static final int middle_loading_animation_bg = 2130838867;
	public static final int phone_ace_ico_no_more_img = 2130838914;
	public static final int pic_default = 2130838937;
	public static final int progressbar = 2130838988;
	public static final int qq_click = 2130838996;
	public static final int rating_a_select = 2130838999;
	public static final int rating_a_unselect = 2130839000;
	public static final int refresh_head_bg_dra = 2130839077;
	public static final int register_now_btn_selector = 2130839004;
	public static final int release_fresh_bg = 2130839005;
	public static final int rep_dr_flag = 2130839010;
	public static final int rep_dr_lace = 2130839011;
	public static final int see_big_pic_text_bg = 2130839016;
	public static final int set_up_head_bg = 2130839017;
	public static final int shape_bg1 = 2130839022;
	public static final int tip_bg = 2130839053;
	public static final int tips_broken_network = 2130839054;
	public static final int tips_bt_bg = 2130839055;
	public static final int tips_bt_bg_normal = 2130839056;
	public static final int tips_btn_foc = 2130839057;
	public static final int tips_btn_foc_bg_color = 2130839079;
	public static final int tips_loading_frame1 = 2130839058;
	public static final int tips_sad_small = 2130839060;
	public static final int tips_success = 2130839061;
	public static final int title_back = 2130839062;
	public static final int transparent = 2130839078;
	public static final int update_click_bg_photos_tips_left = 2130839065;
	public static final int update_click_bg_photos_tips_right = 2130839066;
	public static final int waiting = 2130839073;
	public static final int weibo_click = 2130839074;

	static {
		// Each blank final above must be assigned exactly once in this block; dropping or
		// repeating a line here fails compilation.
		click_btn_closed_pink = 2130837672;
		click_btn_receive_green = 2130837681;
		lottery_light_normal_img = 2130838575;
	}
}
