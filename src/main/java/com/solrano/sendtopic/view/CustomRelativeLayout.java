/*
 * RelativeLayout that reports each size change to an OnLayoutBoundsListener, used to notice the
 * soft keyboard opening or closing.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 输入区布局：大小变化（软键盘弹出或收起）时把新旧宽高交给监听器，
 * 顺序为 (宽, 高, 旧宽, 旧高)。
 */
public class CustomRelativeLayout extends RelativeLayout {
	private OnLayoutBoundsListener listener;

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardChangeListener(OnLayoutBoundsListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass is updated first, so the listener sees a layout that already has the new
		// size.
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			// On the first layout, oldw and oldh are 0.
			listener.onLayoutBounds(w, h, oldw, oldh);
		}
	}
}
