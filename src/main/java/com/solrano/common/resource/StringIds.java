/*
 * Re-exports 29 string constants, each copied from the R.string field of the same name and kept in
 * alphabetical order. The prefixes therefore sit together: six chat_room_, two friend_, nine
 * groups_text_ and ten message_, then network_unvaliable_label and wait.
 */
package com.solrano.common.resource;

import com.solrano.fleamarket.R;

/** 字符串ID */
public final class StringIds {

	/**
	 * Values come only from R.string, so renaming a field here changes what callers write but not
	 * which text they get.
	 */
	public static final int chat_room_allow_send_msg_label = R.string.chat_room_allow_send_msg_label;
	public static final int chat_room_delete_msg_label = R.string.chat_room_delete_msg_label;
	public static final int chat_room_jion_error_label = R.string.chat_room_jion_error_label;
	public static final int chat_room_stop_send_msg_label = R.string.chat_room_stop_send_msg_label;
	public static final int chat_room_text_ban_talk = R.string.chat_room_text_ban_talk;
	public static final int chat_room_text_permit_talk = R.string.chat_room_text_permit_talk;
	public static final int friend_choose_friend_text = R.string.friend_choose_friend_text;
	public static final int friend_searching_data = R.string.friend_searching_data;
	/**
	 * New groups_text_ entries belong inside this run, sorted by name, to keep the alphabetical
	 * order.
	 */
	public static final int groups_text_cannot_create_group_label = R.string.groups_text_cannot_create_group_label;
	public static final int groups_text_group_name = R.string.groups_text_group_name;
	public static final int groups_text_input_group_name_hit = R.string.groups_text_input_group_name_hit;
	public static final int groups_text_load_finish_label = R.string.groups_text_load_finish_label;
	public static final int groups_text_max_group_label = R.string.groups_text_max_group_label;
	public static final int groups_text_modify_groupchat_failure_label = R.string.groups_text_modify_groupchat_failure_label;
	public static final int groups_text_my_friend_no_use_solrano_message = R.string.groups_text_my_friend_no_use_solrano_message;
	public static final int groups_text_refresh_finish_label = R.string.groups_text_refresh_finish_label;
	public static final int groups_text_use_solrano_message_friends = R.string.groups_text_use_solrano_message_friends;
	/**
	 * The message_ run holds the add-account success and failure pair, plus the empty and short
	 * password tips.
	 */
	public static final int message_account_have_exist = R.string.message_account_have_exist;
	public static final int message_add_account_failure = R.string.message_add_account_failure;
	public static final int message_add_account_success = R.string.message_add_account_success;
	public static final int message_delete_no_label = R.string.message_delete_no_label;
	public static final int message_password_empty_tips = R.string.message_password_empty_tips;
	public static final int message_password_short_tips = R.string.message_password_short_tips;
	public static final int message_send_request = R.string.message_send_request;
	public static final int message_unreceive_search_hit = R.string.message_unreceive_search_hit;
	public static final int message_unreceive_yes_label = R.string.message_unreceive_yes_label;
	public static final int message_user_name_empty_tips = R.string.message_user_name_empty_tips;
	public static final int network_unvaliable_label = R.string.network_unvaliable_label;
	/**
	 * The only field without a prefix; it sorts last because of its name.
	 */
	public static final int wait = R.string.wait;
}
