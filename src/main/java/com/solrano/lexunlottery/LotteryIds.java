/*
 * Re-exports view ids from the app's R.id class under the same names, so the lottery package looks
 * views up through one class. Each constant holds whatever value R assigns at build time.
 */
package com.solrano.lexunlottery;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.id values used by the lottery screens. R values are compile-time constants, so these can serve as case labels.
 */
public final class LotteryIds {

	public static final int gridview_ad = R.id.gridview_ad;
	public static final int id_empty_list_ly = R.id.id_empty_list_ly;
	public static final int id_head_text = R.id.id_head_text;
	public static final int id_layout_ad = R.id.id_layout_ad;
	public static final int id_lottery_ly = R.id.id_lottery_ly;
	public static final int id_lottery_record_all = R.id.id_lottery_record_all;
	public static final int lottery_btn_id_begin = R.id.lottery_btn_id_begin;
	public static final int lottery_btn_id_closed = R.id.lottery_btn_id_closed;
	public static final int lottery_head_id_back = R.id.lottery_head_id_back;
	public static final int lottery_head_id_records = R.id.lottery_head_id_records;
	public static final int lottery_hyperlinks_activity_rules = R.id.lottery_hyperlinks_activity_rules;
	public static final int lottery_imgview_id_light = R.id.lottery_imgview_id_light;
	public static final int lottery_list_id_awards = R.id.lottery_list_id_awards;
	public static final int lottery_loading_circle_id = R.id.lottery_loading_circle_id;
	public static final int lottery_loading_textimg_id = R.id.lottery_loading_textimg_id;
	/**
	 * The four lottery_log_* ids are looked up by AwardLogAdapter in each row it inflates from
	 * lottery_award_log_item.
	 */
	public static final int lottery_log_img_head = R.id.lottery_log_img_head;
	public static final int lottery_log_text_gift = R.id.lottery_log_text_gift;
	public static final int lottery_log_text_nick = R.id.lottery_log_text_nick;
	public static final int lottery_log_text_time = R.id.lottery_log_text_time;
	/**
	 * Found by MerchantAdapter inside each cell inflated from lottery_merchant_item.
	 */
	public static final int lottery_merchant_img_logo = R.id.lottery_merchant_img_logo;
	public static final int lottery_merchant_text_name = R.id.lottery_merchant_text_name;
	public static final int lottery_slidingwindow_id = R.id.lottery_slidingwindow_id;
	public static final int lottery_tips_id_content = R.id.lottery_tips_id_content;
	public static final int no_wlan_layout_text_tip_id = R.id.no_wlan_layout_text_tip_id;
}
