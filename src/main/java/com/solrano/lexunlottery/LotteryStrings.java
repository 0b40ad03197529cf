/*
 * Re-exports four string resource ids from R.string under their own names, for code that takes
 * resource ids, such as ToastUtil.show(Context, int).
 */
package com.solrano.lexunlottery;

import com.solrano.fleamarket.R;

/**
 * Mirrors R.string values used by the lottery screens.
 */
public final class LotteryStrings {

	public static final int lottery_text_closed = R.string.lottery_text_closed;
	public static final int lottery_text_confirm = R.string.lottery_text_confirm;
	public static final int lottery_text_receive = R.string.lottery_text_receive;
	public static final int tips_network_error_2 = R.string.tips_network_error_2;
}
