/*
 * ListView sized to the full height of all its rows, for use inside a scrolling parent.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表：按全部行的高度展开，不自己滚动。
 */
public class ResListView extends ListView {
	public ResListView(Context context) {
		super(context);
	}

	public ResListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the largest size that fits is
		// Integer.MAX_VALUE >> 2; AT_MOST with that size lets the list measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
