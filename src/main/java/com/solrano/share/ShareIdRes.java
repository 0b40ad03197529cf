package com.solrano.share;

/**
 * View ids matching R.id. ShareActivity finds its buttons by these, so a stale value makes
 * findViewById return null.
 */
public final class ShareIdRes {
	public ShareIdRes() {
	}

	/** id R.id.solrano_but */
	public static final int solrano_but = 0x7f09034e;

	/** id R.id.solrano_share_app_person_num */
	public static final int solrano_share_app_person_num = 0x7f090260;

	/** id R.id.solrano_share_btn_cancel_id */
	public static final int solrano_share_btn_cancel_id = 0x7f09025b;

	/** id R.id.solrano_share_head_imbtn_back_id */
	public static final int solrano_share_head_imbtn_back_id = 0x7f09025d;

	/** id R.id.solrano_share_head_title_text_id */
	public static final int solrano_share_head_title_text_id = 0x7f09025c;

	/** id R.id.solrano_share_head_view */
	public static final int solrano_share_head_view = 0x7f09034d;

	/** id R.id.solrano_webview_id */
	public static final int solrano_webview_id = 0x7f090264;

	/** id R.id.solrano_webview_progress_bar_id */
	public static final int solrano_webview_progress_bar_id = 0x7f090265;

	/** id R.id.progress */
	public static final int progress = 0x7f09036c;

	/** id R.id.qq_friend_but */
	public static final int qq_friend_but = 0x7f090257;

	/** id R.id.qzone_share_but */
	public static final int qzone_share_but = 0x7f090258;

	/** id R.id.share_more_set_text_shequ_id */
	public static final int share_more_set_text_shequ_id = 0x7f09025f;

	/** id R.id.share_more_set_text_shequ_layout_id */
	public static final int share_more_set_text_shequ_layout_id = 0x7f09025e;

	/** id R.id.sina_weibo_but */
	public static final int sina_weibo_but = 0x7f090256;

	/** id R.id.text1 */
	public static final int text1 = 0x7f09036b;

	/** id R.id.text_title */
	public static final int text_title = 0x7f09036a;

	/** id R.id.webview_act_head_imbtn_back_id */
	public static final int webview_act_head_imbtn_back_id = 0x7f090261;

	/** id R.id.webview_act_head_imbtn_more_id */
	public static final int webview_act_head_imbtn_more_id = 0x7f090263;

	/** id R.id.webview_act_head_title_text_id */
	public static final int webview_act_head_title_text_id = 0x7f090262;

	/** id R.id.weixin_friend_but */
	public static final int weixin_friend_but = 0x7f09025a;

	/** id R.id.weixin_friend_circle_but */
	public static final int weixin_friend_circle_but = 0x7f090259;
}
