/*
 * Stores the views of one outbox row. OutboxAdapter fills them once when it inflates the row and
 * reuses them when the row is recycled. The progress bar's maximum is set to 100, so its progress
 * is the article's rate in percent.
 */
package com.solrano.fleamarket.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ItemViewHolder {
	public LinearLayout container;
	public TextView titleView;//标题
	public TextView priceView;//价格
	public TextView timeView;//时间
	public Button actionButton;//删除草稿  重新发布按纽
	public ProgressBar progressBar;//进度条
	final OutboxAdapter adapter;

	public ItemViewHolder(OutboxAdapter adapter){
		this.adapter = adapter;
	}
}
