/*
 * Holds the time text, title text, image and action button of one topic item, plus the
 * TopicItemBinder passed to the constructor.
 */
package com.solrano.fleamarket.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 组件绑定对象
 *
 */
public class TopicItemHolder {
	final TopicItemBinder owner;

	public TopicItemHolder(TopicItemBinder owner) {
		super();
		this.owner = owner;
	}

	/**
	 * 时间戳
	 */
	public TextView timeText;
	/**
	 * 主题：标题文本
	 */
	public TextView titleText;
	/**
	 * 图片
	 */
	public ImageView imageView;
	/**
	 * 操作按钮
	 */
	public Button actionButton;
	
}
