/*
 * Layout resource ids as literal constants, each named after the R.layout entry it mirrors.
 * ShareActivity's onCreate chooses among activity_share, activity_share_new and
 * solrano_share_app_main by ShareInfo type.
 */
package com.solrano.share;

public final class ShareLayoutRes {
	public ShareLayoutRes() {
	}

	/** layout R.layout.activity_share */
	public static final int activity_share = 0x7f030013;

	/** layout R.layout.activity_share_new */
	public static final int activity_share_new = 0x7f030014;

	/** layout R.layout.down_notify */
	public static final int down_notify = 0x7f030020;

	/** layout R.layout.include_head_public */
	public static final int include_head_public = 0x7f030070;

	/** layout R.layout.solrano_share_app_main */
	public static final int solrano_share_app_main = 0x7f030158;
}
