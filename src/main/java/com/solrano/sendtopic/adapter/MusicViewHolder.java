/*
 * Plain holder for the icon, name and check views of one row.
 */
package com.solrano.sendtopic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分类行的控件。
 */
public class MusicViewHolder {
	public ImageView icon;
	public TextView name;
	/** 选中标记 */
	public ImageView checkView;
}
