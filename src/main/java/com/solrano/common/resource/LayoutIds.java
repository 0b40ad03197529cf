/*
 * Maps layout names to fixed int identifiers, held as public static final fields of a final class
 * with no methods. Some fields get their value from a literal in the declaration. The rest are
 * blank finals, given their value in the static block at the end. Both groups interleave in one
 * rising sequence of distinct numbers. The split matters to callers: only the literal-initialized
 * fields are compile-time constants, so only they can be switch case labels, and only they are
 * copied into the bytecode of classes that use them. Reading a blank final from another class
 * first initializes this class, which runs the static block, so the caller sees the assigned
 * value.
 */
package com.solrano.common.resource;

/** 布局ID */
public final class LayoutIds {

    /**
     * A constant variable, because its initializer is a constant expression. Javac replaces each
     * use in other classes with 2130903056 itself. A change to this number reaches only callers
     * that are recompiled against it; a caller compiled earlier keeps the old value. A reference
     * to LayoutIds.activity_main from elsewhere does not initialize this class.
     */
    public final static int activity_main=2130903056;

    /**
     * A blank final with no initializer. The compiler requires the static block to assign it
     * exactly once, which it does with 2130903064. Because the declaration carries no constant
     * expression, this field is not a constant variable. A switch with case
     * LayoutIds.chatting_list_header will not compile, and uses in other classes read the field at
     * run time instead of embedding the number. Its value falls between activity_main at
     * 2130903056 and down_notify at 2130903072.
     */
    public final static int chatting_list_header;

    /**
     * The fields before solrano_client_friend_fragment_list do not take consecutive numbers. They
     * run 2130903056, 2130903064 (static block), 2130903072, 2130903074, 2130903075, then
     * 2130903137. No field in this class holds a number inside those gaps.
     */
    public final static int down_notify=2130903072;

    public final static int findback_pwd=2130903074;

    public final static int findpwd_get_code=2130903075;

    public final static int get_code=2130903137;

    public final static int includ_head=2130903139;

    public final static int includ_no_btn_head=2130903142;

    public final static int includ_tab_select=2130903145;

    public final static int include_loading_bottom=2130903159;

    public final static int inlcude_list_empty_status=2130903172;

    /**
     * From 2130903175 here up to 2130903382 on solrano_pmsg_video_play_main, every number belongs
     * to exactly one field, either a literal or a static-block value, with no gaps. Inserting a
     * field inside this run while keeping the rising order would mean renumbering later fields.
     * That includes literal ones whose old values are already embedded in compiled callers.
     */
    public final static int solrano_client_friend_fragment_list=2130903175;

    public final static int solrano_client_message_fragment_list=2130903176;

    public final static int solrano_near_person_bottom_xml=2130903177;

    /**
     * First of seven blank finals, assigned 2130903178 through 2130903184 in the static block.
     * They sit between the literal 2130903177 above and the literal 2130903185 on
     * solrano_pmsg_activity_main. Another class that reads LayoutIds.solrano_near_person_list_item
     * compiles to a field read. A change to its number in the static block therefore takes effect
     * without recompiling that caller, unlike the literal on the field just above.
     */
    public final static int solrano_near_person_list_item;

    public final static int solrano_near_person_main_xml;

    public final static int solrano_near_person_tab_item;

    public final static int solrano_near_person_tab_list;

    public final static int solrano_pmsg_about;

    public final static int solrano_pmsg_acticity_recommend;

    public final static int solrano_pmsg_activity_locationoverlay;

    /**
     * Both kinds of field share one ascending sequence of numbers. This one, 2130903185, sits
     * between solrano_pmsg_activity_locationoverlay at 2130903184 and solrano_pmsg_avtivity_doodle at
     * 2130903186, and those two are set in the static block. A number for a new entry has to be
     * checked against both groups, not only against the literals near it in the file.
     */
    public final static int solrano_pmsg_activity_main=2130903185;

    public final static int solrano_pmsg_avtivity_doodle;

    public final static int solrano_pmsg_chat_room_chat_detail_main;

    public final static int solrano_pmsg_chat_room_data_card;

    public final static int solrano_pmsg_chat_room_list_main;

    public final static int solrano_pmsg_chat_room_mem_list_main;

    public final static int solrano_pmsg_chat_room_member_item;

    /**
     * The send items use attach and the receive items use attanch. These are distinct identifiers
     * with the consecutive numbers 2130903192 to 2130903195. A reference must use the name exactly
     * as declared, and a text search for one form does not find the other.
     */
    public final static int solrano_pmsg_chat_room_message_attach_send_file_item;

    public final static int solrano_pmsg_chat_room_message_attach_send_item;

    public final static int solrano_pmsg_chat_room_message_attanch_receive_file_item;

    public final static int solrano_pmsg_chat_room_message_attanch_receive_item;

    /**
     * Chat-room message items from 2130903192 through 2130903203 are assigned consecutive numbers
     * in the static block. The message_ fields further down with the same suffixes are separate
     * fields with different numbers. For example, solrano_pmsg_message_map_send_item is
     * 2130903332, while solrano_pmsg_chat_room_message_map_send_item is 2130903199. Swapping one
     * prefix for the other in a caller selects a different id, with no compile error.
     */
    public final static int solrano_pmsg_chat_room_message_list_item_send;

    public final static int solrano_pmsg_chat_room_message_manual_list_item;

    public final static int solrano_pmsg_chat_room_message_map_receive_item;

    public final static int solrano_pmsg_chat_room_message_map_send_item;

    public final static int solrano_pmsg_chat_room_message_recoder_receive_item;

    public final static int solrano_pmsg_chat_room_message_recoder_send_item;

    public final static int solrano_pmsg_chat_room_message_video_receive_item;

    public final static int solrano_pmsg_chat_room_message_video_send_item;

    public final static int solrano_pmsg_chat_room_more_dialog;

    public final static int solrano_pmsg_chat_room_online_user_item;

    /**
     * This literal, 2130903206, fills the slot between solrano_pmsg_chat_room_online_user_item
     * (2130903205) and solrano_pmsg_color_page (2130903207), both assigned in the static block.
     * Changing it to any number already used there would give two layouts the same id with no
     * compiler error.
     */
    public final static int solrano_pmsg_chat_room_talking_broadcast=2130903206;

    public final static int solrano_pmsg_color_page;

    public final static int solrano_pmsg_contact_text;

    public final static int solrano_pmsg_custom_text_view;

    public final static int solrano_pmsg_doodle_swatches_item;

    public final static int solrano_pmsg_friend_customer_dialog_black_no_btn;

    /**
     * Here the two forms alternate closely. 2130903211 comes from the static block, 2130903212 and
     * 2130903213 are literals, 2130903214 and 2130903215 come from the static block, and
     * 2130903216 is a literal again. Of these six, only 2130903212, 2130903213 and 2130903216 can
     * be case labels or be embedded in callers.
     */
    public final static int solrano_pmsg_friend_customer_dialog_white_with_btn=2130903212;

    public final static int solrano_pmsg_friend_customer_friend_paper_dialog_white_more=2130903213;

    public final static int solrano_pmsg_friend_item_list_add_black_image;

    public final static int solrano_pmsg_friend_item_list_add_friend_image;

    public final static int solrano_pmsg_friend_item_list_black_image=2130903216;

    public final static int solrano_pmsg_friend_item_list_delete_black_image;

    public final static int solrano_pmsg_friend_item_list_image;

    public final static int solrano_pmsg_friend_item_list_image_bottom_black;

    public final static int solrano_pmsg_friend_item_list_search_friend_image;

    public final static int solrano_pmsg_friend_item_send_msg_list_image;

    public final static int solrano_pmsg_friend_list_add_black_friend_main;

    public final static int solrano_pmsg_friend_list_add_black_friend_title=2130903223;

    public final static int solrano_pmsg_friend_list_add_friend_main;

    public final static int solrano_pmsg_friend_list_add_friend_title=2130903225;

    public final static int solrano_pmsg_friend_list_add_notic_no_found_any_data=2130903226;

    public final static int solrano_pmsg_friend_list_black_friend_main;

    public final static int solrano_pmsg_friend_list_black_friend_title=2130903228;

    public final static int solrano_pmsg_friend_list_check_friend_main;

    public final static int solrano_pmsg_friend_list_check_friend_title=2130903230;

    public final static int solrano_pmsg_friend_list_item_find_more_btn;

    public final static int solrano_pmsg_friend_list_main;

    public final static int solrano_pmsg_friend_list_main_new;

    public final static int solrano_pmsg_friend_list_no_black_note_layout=2130903234;

    public final static int solrano_pmsg_friend_list_no_friend_note_layout=2130903235;

    public final static int solrano_pmsg_friend_list_pull_refresh=2130903236;

    public final static int solrano_pmsg_friend_list_search;

    public final static int solrano_pmsg_friend_list_search_local=2130903238;

    public final static int solrano_pmsg_friend_list_search_local_friend_main;

    public final static int solrano_pmsg_friend_list_search_no_my_group;

    public final static int solrano_pmsg_friend_list_search_with_group_owner=2130903241;

    public final static int solrano_pmsg_friend_list_search_with_my_group;

    public final static int solrano_pmsg_friend_list_send_msg_search_local_friend_main;

    public final static int solrano_pmsg_friend_list_show_next_page_bar;

    public final static int solrano_pmsg_friend_list_title=2130903245;

    public final static int solrano_pmsg_friend_no_wlan_layout=2130903246;

    public final static int solrano_pmsg_friend_paper_change_note_name_main;

    public final static int solrano_pmsg_friend_paper_change_note_name_title=2130903248;

    public final static int solrano_pmsg_friend_paper_garrey_item_img_layout=2130903249;

    public final static int solrano_pmsg_friend_paper_main=2130903250;

    public final static int solrano_pmsg_friend_paper_title=2130903251;

    public final static int solrano_pmsg_friend_send_message_list_main;

    public final static int solrano_pmsg_friend_send_message_list_title=2130903253;

    public final static int solrano_pmsg_friend_update_version_white_dialog=2130903254;

    public final static int solrano_pmsg_friend_widget=2130903255;

    public final static int solrano_pmsg_goups_invite_member_item;

    public final static int solrano_pmsg_group_add_friend_item;

    public final static int solrano_pmsg_group_chat_item_image;

    public final static int solrano_pmsg_group_mem_list_item;

    public final static int solrano_pmsg_groups_all_groups_member;

    public final static int solrano_pmsg_groups_card_groups_information=2130903261;

    public final static int solrano_pmsg_groups_card_other;

    public final static int solrano_pmsg_groups_change_et_tip;

    public final static int solrano_pmsg_groups_chose_my_group;

    public final static int solrano_pmsg_groups_create_group_chat_main=2130903265;

    public final static int solrano_pmsg_groups_detail_list_main;

    public final static int solrano_pmsg_groups_friend_no_use_solrano_app_item=2130903267;

    public final static int solrano_pmsg_groups_group_member_item;

    public final static int solrano_pmsg_groups_groups_card_host;

    public final static int solrano_pmsg_groups_hot_groups_recommend;

    /**
     * Nine literal fields with consecutive numbers, 2130903271 through 2130903279. All of them are
     * compile-time constants. The next three numbers, 2130903280 to 2130903282, come from the
     * static block.
     */
    public final static int solrano_pmsg_groups_include_bottom_btn=2130903271;

    public final static int solrano_pmsg_groups_include_gray_friend=2130903272;

    public final static int solrano_pmsg_groups_invite=2130903273;

    public final static int solrano_pmsg_groups_invite_member=2130903274;

    public final static int solrano_pmsg_groups_item_add_groups=2130903275;

    public final static int solrano_pmsg_groups_item_my_groups=2130903276;

    public final static int solrano_pmsg_groups_manage_group_member_head=2130903277;

    public final static int solrano_pmsg_groups_manage_groups_bottom_delete_btn=2130903278;

    public final static int solrano_pmsg_groups_manage_groups_member=2130903279;

    public final static int solrano_pmsg_groups_manage_groups_member_main;

    public final static int solrano_pmsg_groups_message_tips_center;

    public final static int solrano_pmsg_groups_message_tips_center_item;

    public final static int solrano_pmsg_groups_messsage_tips_center_head=2130903283;

    public final static int solrano_pmsg_groups_mian_head=2130903284;

    public final static int solrano_pmsg_groups_my_groups_item;

    public final static int solrano_pmsg_groups_my_groups_item_ex;

    public final static int solrano_pmsg_groups_normal_title=2130903287;

    public final static int solrano_pmsg_groups_search_groups;

    public final static int solrano_pmsg_groups_set_up_competence;

    public final static int solrano_pmsg_groups_set_up_message_tips;

    public final static int solrano_pmsg_guaiding_page_main;

    public final static int solrano_pmsg_include_doodle_bottom=2130903292;

    public final static int solrano_pmsg_include_doodle_swatches=2130903293;

    public final static int solrano_pmsg_include_doodle_topnav=2130903294;

    public final static int solrano_pmsg_include_head_msg=2130903295;

    public final static int solrano_pmsg_include_mine_deit_btn=2130903296;

    public final static int solrano_pmsg_include_recommend_head=2130903297;

    /**
     * The name holds solrano_pmsg_ twice and must be used as declared. Its number, 2130903298,
     * comes from the static block and fills the single slot between
     * solrano_pmsg_include_recommend_head at 2130903297 and solrano_pmsg_lodding_main at
     * 2130903299, both literals.
     */
    public final static int solrano_pmsg_solrano_pmsg_loading_page_main;

    public final static int solrano_pmsg_lodding_main=2130903299;

    public final static int solrano_pmsg_meessage_add_detail_1;

    public final static int solrano_pmsg_message_add_detail;

    public final static int solrano_pmsg_message_add_new_user_main;

    public final static int solrano_pmsg_message_add_unreceive_main;

    public final static int solrano_pmsg_message_attach_send_file_item;

    public final static int solrano_pmsg_message_attach_send_item;

    public final static int solrano_pmsg_message_attanch_receive_file_item;

    public final static int solrano_pmsg_message_attanch_receive_item;

    public final static int solrano_pmsg_message_bottom_view=2130903308;

    public final static int solrano_pmsg_message_chanage_user_main=2130903309;

    public final static int solrano_pmsg_message_control_layout=2130903310;

    public final static int solrano_pmsg_message_coversation_list_item;

    public final static int solrano_pmsg_message_ctrl_item=2130903312;

    public final static int solrano_pmsg_message_detail_main;

    public final static int solrano_pmsg_message_dialog;

    public final static int solrano_pmsg_message_dialog_other=2130903315;

    public final static int solrano_pmsg_message_edit_dialog;

    public final static int solrano_pmsg_message_edit_head=2130903317;

    public final static int solrano_pmsg_message_expression;

    public final static int solrano_pmsg_message_face=2130903319;

    public final static int solrano_pmsg_message_item_editable;

    public final static int solrano_pmsg_message_list_head=2130903321;

    public final static int solrano_pmsg_message_list_item_recv=2130903322;

    public final static int solrano_pmsg_message_list_item_send;

    public final static int solrano_pmsg_message_list_main;

    public final static int solrano_pmsg_message_list_middle;

    public final static int solrano_pmsg_message_list_see_status_item;

    public final static int solrano_pmsg_message_list_see_status_main;

    public final static int solrano_pmsg_message_main_tool=2130903328;

    public final static int solrano_pmsg_message_manual_list_item;

    public final static int solrano_pmsg_message_map_head=2130903330;

    public final static int solrano_pmsg_message_map_receive_item;

    public final static int solrano_pmsg_message_map_send_item;

    public final static int solrano_pmsg_message_photo;

    public final static int solrano_pmsg_message_pop_dialog=2130903334;

    public final static int solrano_pmsg_message_process_more;

    public final static int solrano_pmsg_message_push_topic_main;

    public final static int solrano_pmsg_message_recoder_receive_item;

    public final static int solrano_pmsg_message_recoder_send_item;

    public final static int solrano_pmsg_message_record_dialog;

    public final static int solrano_pmsg_message_remind_timeset_main;

    public final static int solrano_pmsg_message_remind_timeset_main_new;

    public final static int solrano_pmsg_message_send_groups_list_people_item;

    public final static int solrano_pmsg_message_send_groups_list_people_mine;

    public final static int solrano_pmsg_message_send_layout=2130903344;

    public final static int solrano_pmsg_message_send_message_jumped=2130903345;

    public final static int solrano_pmsg_message_set_main=2130903346;

    /**
     * Assigned 2130903347 in the static block, right after the three literals 2130903344 to
     * 2130903346. The digits in the name play no part in the value.
     */
    public final static int solrano_pmsg_message_system_9100;

    public final static int solrano_pmsg_message_text;

    public final static int solrano_pmsg_message_unreceive_item;

    public final static int solrano_pmsg_message_unreceive_main;

    public final static int solrano_pmsg_message_unreceive_message_item;

    public final static int solrano_pmsg_message_user_bottom_view=2130903352;

    public final static int solrano_pmsg_message_user_edit_head=2130903353;

    public final static int solrano_pmsg_message_user_head=2130903354;

    public final static int solrano_pmsg_message_user_list_item;

    public final static int solrano_pmsg_message_video_dialog=2130903356;

    public final static int solrano_pmsg_message_video_receive_item;

    public final static int solrano_pmsg_message_video_send_item;

    public final static int solrano_pmsg_mine_paper_change_sign_name_main;

    public final static int solrano_pmsg_mine_paper_change_sign_name_title=2130903360;

    public final static int solrano_pmsg_mine_paper_main=2130903361;

    public final static int solrano_pmsg_mine_paper_title=2130903362;

    public final static int solrano_pmsg_mine_set_feedback_main;

    public final static int solrano_pmsg_mine_set_main=2130903364;

    public final static int solrano_pmsg_mine_set_title=2130903365;

    public final static int solrano_pmsg_notify_item;

    public final static int solrano_pmsg_on_screen_hint;

    public final static int solrano_pmsg_pic_up_point;

    public final static int solrano_pmsg_picture;

    public final static int solrano_pmsg_pop_menu_main=2130903370;

    public final static int solrano_pmsg_post_finish_video_rar;

    public final static int solrano_pmsg_recipientseditor=2130903372;

    public final static int solrano_pmsg_recommended_content_item;

    public final static int solrano_pmsg_recommended_main_item;

    public final static int solrano_pmsg_rely_item;

    public final static int solrano_pmsg_set_xxts_page;

    public final static int solrano_pmsg_set_xxts_page_new;

    public final static int solrano_pmsg_slidingmenumain;

    public final static int solrano_pmsg_tab_layout=2130903379;

    /**
     * A different field from tips_h2_operating further down. This one is 2130903380, set in the
     * static block and not a constant expression; that one is the literal 2130903477. Passing one
     * where the other was meant compiles and runs, but yields a different id.
     */
    public final static int solrano_pmsg_tips_h2_operating;

    public final static int solrano_pmsg_tips_loading;

    /**
     * 2130903382 ends the gapless run that began at 2130903175. The next field,
     * loader_notify_view, jumps to 2130903386, so no field in this class holds 2130903383,
     * 2130903384 or 2130903385.
     */
    public final static int solrano_pmsg_video_play_main;

    public final static int loader_notify_view=2130903386;

    /**
     * The only blank final declared after the solrano_ fields. The last statement of the static
     * block assigns it 2130903387, between the literals 2130903386 above and 2130903388 below.
     */
    public final static int loading_view;

    /**
     * Nine literal fields run without gaps from 2130903388 to 2130903396. The field main then
     * jumps to 2130903404, and new_password follows at 2130903407.
     */
    public final static int login_account_item=2130903388;

    public final static int login_changed_head_img=2130903389;

    public final static int login_changed_solrano_nickname=2130903390;

    public final static int login_changed_solrano_signature=2130903391;

    public final static int login_chose_account=2130903392;

    public final static int login_login=2130903393;

    public final static int login_login_history_item=2130903394;

    public final static int login_registerover=2130903395;

    public final static int login_select_user=2130903396;

    public final static int main=2130903404;

    public final static int new_password=2130903407;

    public final static int new_password_revise=2130903408;

    /**
     * The horizontal and vertical headers take the adjacent literals 2130903456 and 2130903457.
     * share_account_act follows at 2130903461, leaving a gap.
     */
    public final static int pull_to_refresh_header_horizontal=2130903456;

    public final static int pull_to_refresh_header_vertical=2130903457;

    public final static int share_account_act=2130903461;

    public final static int site_findback_password=2130903463;

    /**
     * tips_enter_error through tips_h3_loading_new take the consecutive literals 2130903475 to
     * 2130903480. All six are compile-time constants, usable as case labels.
     */
    public final static int tips_enter_error=2130903475;

    public final static int tips_h1_notwork=2130903476;

    public final static int tips_h2_operating=2130903477;

    public final static int tips_h3_friends_loading=2130903478;

    public final static int tips_h3_loading=2130903479;

    public final static int tips_h3_loading_new=2130903480;

    /**
     * The two last literals, 2130903485 and 2130903486, are the highest numbers in the class. Any
     * number above 2130903486 cannot clash with a field declared here.
     */
    public final static int update_tips_two_btn_normal=2130903485;

    public final static int user_agreement=2130903486;

    static {
        // The block runs once, when the class is initialized, and assigns every blank final
        // declared above. Java rejects the class if any of them is left unassigned or assigned
        // twice. The statements follow declaration order, and their numbers rise from 2130903064
        // to 2130903387. Nothing here calls into another class, so initialization finishes with
        // every field set before an outside read returns.
        chatting_list_header=2130903064;
        solrano_near_person_list_item=2130903178;
        solrano_near_person_main_xml=2130903179;
        solrano_near_person_tab_item=2130903180;
        solrano_near_person_tab_list=2130903181;
        solrano_pmsg_about=2130903182;
        solrano_pmsg_acticity_recommend=2130903183;
        solrano_pmsg_activity_locationoverlay=2130903184;
        solrano_pmsg_avtivity_doodle=2130903186;
        solrano_pmsg_chat_room_chat_detail_main=2130903187;
        solrano_pmsg_chat_room_data_card=2130903188;
        solrano_pmsg_chat_room_list_main=2130903189;
        solrano_pmsg_chat_room_mem_list_main=2130903190;
        solrano_pmsg_chat_room_member_item=2130903191;
        solrano_pmsg_chat_room_message_attach_send_file_item=2130903192;
        solrano_pmsg_chat_room_message_attach_send_item=2130903193;
        solrano_pmsg_chat_room_message_attanch_receive_file_item=2130903194;
        solrano_pmsg_chat_room_message_attanch_receive_item=2130903195;
        solrano_pmsg_chat_room_message_list_item_send=2130903196;
        solrano_pmsg_chat_room_message_manual_list_item=2130903197;
        solrano_pmsg_chat_room_message_map_receive_item=2130903198;
        solrano_pmsg_chat_room_message_map_send_item=2130903199;
        solrano_pmsg_chat_room_message_recoder_receive_item=2130903200;
        solrano_pmsg_chat_room_message_recoder_send_item=2130903201;
        solrano_pmsg_chat_room_message_video_receive_item=2130903202;
        solrano_pmsg_chat_room_message_video_send_item=2130903203;
        solrano_pmsg_chat_room_more_dialog=2130903204;
        solrano_pmsg_chat_room_online_user_item=2130903205;
        solrano_pmsg_color_page=2130903207;
        solrano_pmsg_contact_text=2130903208;
        solrano_pmsg_custom_text_view=2130903209;
        solrano_pmsg_doodle_swatches_item=2130903210;
        solrano_pmsg_friend_customer_dialog_black_no_btn=2130903211;
        // This statement assigns 2130903214, the next one 2130903215, and the one after that
        // 2130903217. The number 2130903216 is skipped because the literal on
        // solrano_pmsg_friend_item_list_black_image holds it. Assigning that number here as well
        // would still compile, and two fields would share one id.
        solrano_pmsg_friend_item_list_add_black_image=2130903214;
        solrano_pmsg_friend_item_list_add_friend_image=2130903215;
        solrano_pmsg_friend_item_list_delete_black_image=2130903217;
        solrano_pmsg_friend_item_list_image=2130903218;
        solrano_pmsg_friend_item_list_image_bottom_black=2130903219;
        solrano_pmsg_friend_item_list_search_friend_image=2130903220;
        solrano_pmsg_friend_item_send_msg_list_image=2130903221;
        solrano_pmsg_friend_list_add_black_friend_main=2130903222;
        solrano_pmsg_friend_list_add_friend_main=2130903224;
        solrano_pmsg_friend_list_black_friend_main=2130903227;
        solrano_pmsg_friend_list_check_friend_main=2130903229;
        solrano_pmsg_friend_list_item_find_more_btn=2130903231;
        solrano_pmsg_friend_list_main=2130903232;
        solrano_pmsg_friend_list_main_new=2130903233;
        solrano_pmsg_friend_list_search=2130903237;
        solrano_pmsg_friend_list_search_local_friend_main=2130903239;
        solrano_pmsg_friend_list_search_no_my_group=2130903240;
        solrano_pmsg_friend_list_search_with_my_group=2130903242;
        solrano_pmsg_friend_list_send_msg_search_local_friend_main=2130903243;
        solrano_pmsg_friend_list_show_next_page_bar=2130903244;
        solrano_pmsg_friend_paper_change_note_name_main=2130903247;
        solrano_pmsg_friend_send_message_list_main=2130903252;
        solrano_pmsg_goups_invite_member_item=2130903256;
        solrano_pmsg_group_add_friend_item=2130903257;
        solrano_pmsg_group_chat_item_image=2130903258;
        solrano_pmsg_group_mem_list_item=2130903259;
        solrano_pmsg_groups_all_groups_member=2130903260;
        solrano_pmsg_groups_card_other=2130903262;
        solrano_pmsg_groups_change_et_tip=2130903263;
        solrano_pmsg_groups_chose_my_group=2130903264;
        solrano_pmsg_groups_detail_list_main=2130903266;
        solrano_pmsg_groups_group_member_item=2130903268;
        solrano_pmsg_groups_groups_card_host=2130903269;
        solrano_pmsg_groups_hot_groups_recommend=2130903270;
        solrano_pmsg_groups_manage_groups_member_main=2130903280;
        solrano_pmsg_groups_message_tips_center=2130903281;
        solrano_pmsg_groups_message_tips_center_item=2130903282;
        solrano_pmsg_groups_my_groups_item=2130903285;
        solrano_pmsg_groups_my_groups_item_ex=2130903286;
        solrano_pmsg_groups_search_groups=2130903288;
        solrano_pmsg_groups_set_up_competence=2130903289;
        solrano_pmsg_groups_set_up_message_tips=2130903290;
        solrano_pmsg_guaiding_page_main=2130903291;
        solrano_pmsg_solrano_pmsg_loading_page_main=2130903298;
        solrano_pmsg_meessage_add_detail_1=2130903300;
        solrano_pmsg_message_add_detail=2130903301;
        solrano_pmsg_message_add_new_user_main=2130903302;
        solrano_pmsg_message_add_unreceive_main=2130903303;
        solrano_pmsg_message_attach_send_file_item=2130903304;
        solrano_pmsg_message_attach_send_item=2130903305;
        solrano_pmsg_message_attanch_receive_file_item=2130903306;
        solrano_pmsg_message_attanch_receive_item=2130903307;
        solrano_pmsg_message_coversation_list_item=2130903311;
        solrano_pmsg_message_detail_main=2130903313;
        solrano_pmsg_message_dialog=2130903314;
        solrano_pmsg_message_edit_dialog=2130903316;
        solrano_pmsg_message_expression=2130903318;
        solrano_pmsg_message_item_editable=2130903320;
        solrano_pmsg_message_list_item_send=2130903323;
        solrano_pmsg_message_list_main=2130903324;
        solrano_pmsg_message_list_middle=2130903325;
        solrano_pmsg_message_list_see_status_item=2130903326;
        solrano_pmsg_message_list_see_status_main=2130903327;
        solrano_pmsg_message_manual_list_item=2130903329;
        solrano_pmsg_message_map_receive_item=2130903331;
        solrano_pmsg_message_map_send_item=2130903332;
        solrano_pmsg_message_photo=2130903333;
        solrano_pmsg_message_process_more=2130903335;
        solrano_pmsg_message_push_topic_main=2130903336;
        solrano_pmsg_message_recoder_receive_item=2130903337;
        solrano_pmsg_message_recoder_send_item=2130903338;
        solrano_pmsg_message_record_dialog=2130903339;
        solrano_pmsg_message_remind_timeset_main=2130903340;
        solrano_pmsg_message_remind_timeset_main_new=2130903341;
        solrano_pmsg_message_send_groups_list_people_item=2130903342;
        solrano_pmsg_message_send_groups_list_people_mine=2130903343;
        solrano_pmsg_message_system_9100=2130903347;
        solrano_pmsg_message_text=2130903348;
        solrano_pmsg_message_unreceive_item=2130903349;
        solrano_pmsg_message_unreceive_main=2130903350;
        solrano_pmsg_message_unreceive_message_item=2130903351;
        // Assigned 2130903355, between the literals 2130903352 to 2130903354 and the literal
        // 2130903356. Between 2130903178 and 2130903382, each jump in this block's numbers is
        // filled by a literal field declared above.
        solrano_pmsg_message_user_list_item=2130903355;
        solrano_pmsg_message_video_receive_item=2130903357;
        solrano_pmsg_message_video_send_item=2130903358;
        solrano_pmsg_mine_paper_change_sign_name_main=2130903359;
        solrano_pmsg_mine_set_feedback_main=2130903363;
        solrano_pmsg_notify_item=2130903366;
        solrano_pmsg_on_screen_hint=2130903367;
        solrano_pmsg_pic_up_point=2130903368;
        solrano_pmsg_picture=2130903369;
        solrano_pmsg_post_finish_video_rar=2130903371;
        solrano_pmsg_recommended_content_item=2130903373;
        solrano_pmsg_recommended_main_item=2130903374;
        solrano_pmsg_rely_item=2130903375;
        solrano_pmsg_set_xxts_page=2130903376;
        solrano_pmsg_set_xxts_page_new=2130903377;
        solrano_pmsg_slidingmenumain=2130903378;
        solrano_pmsg_tips_h2_operating=2130903380;
        solrano_pmsg_tips_loading=2130903381;
        solrano_pmsg_video_play_main=2130903382;
        // The last assignment in the block. 2130903387 is the one value here beyond the gapless
        // run that ended at 2130903382, and 2130903386 just before it is the literal on
        // loader_notify_view.
        loading_view=2130903387;
    }

}
