/*
 * Caches the category row's button so recycled rows skip findViewById.
 */
package com.solrano.fleamarket.adapter;

import android.widget.Button;

/**
 * 市场分类主界面分类按钮
 */

public class CategoryViewHolder {

	Button categoryButton;
	final CategoryAdapter adapter;

	public CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
