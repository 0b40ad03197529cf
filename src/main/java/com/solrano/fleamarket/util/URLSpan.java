/*
 * Link span that also carries a content type and a holder name; a click opens the span's URL
 * through CommonUtils.openWebPage, whatever the type.
 */
package com.solrano.fleamarket.util;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 帖子内容里的链接. type 为内容类型(2 文件, 6/7 链接, 8 附件), holder 为附件的文件名
 */
public class URLSpan extends android.text.style.URLSpan {
	final int type;
	final String holder;

	public URLSpan(String url, int type, String holder) {
		super(url);
		this.type = type;
		this.holder = holder;
	}

	@Override
	public void onClick(View widget) {
		CommonUtils.openWebPage(widget.getContext(), getURL());
	}
}
