/*
 * Re-exports layout ids from R.layout under the same names. AwardLogAdapter inflates
 * lottery_award_log_item for each row, and MerchantAdapter inflates lottery_merchant_item for each
 * grid cell.
 */
package com.solrano.lexunlottery;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.layout values used by the lottery screens.
 */
public final class LotteryLayouts {

	public static final int flea_market_loading = R.layout.flea_market_loading;
	public static final int lottery_award_log_item = R.layout.lottery_award_log_item;
	public static final int lottery_list_awards = R.layout.lottery_list_awards;
	public static final int lottery_list_awards_all = R.layout.lottery_list_awards_all;
	public static final int lottery_main = R.layout.lottery_main;
	public static final int lottery_merchant_item = R.layout.lottery_merchant_item;
	public static final int lottery_tips_closed = R.layout.lottery_tips_closed;
}
