/*
 * View holder stored in each HotForumAdapter row's tag, caching the name text, icon and clickable
 * layout so recycled rows skip findViewById.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotForumHolder {
	final HotForumAdapter adapter;
	
	/**	主标题显示控件 */
	TextView nameView;
	/**	图标显示控件 */
	ImageView iconView;
	/**	点击事件控件 */
	View layoutView;

	HotForumHolder(HotForumAdapter hotForumAdapter) {
		this.adapter = hotForumAdapter;
	}
}
