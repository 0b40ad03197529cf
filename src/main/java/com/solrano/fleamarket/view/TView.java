/*
 * Text view that catches any RuntimeException from TextView's own touch handling, prints its stack
 * trace and reports the event as not handled instead of letting it propagate.
 */
package com.solrano.fleamarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 帖子正文的文本框: 可选中文字又带链接时, 触摸处理出错不让程序崩溃
 */
public class TView extends TextView {

	public TView(Context context) {
		super(context);
	}

	public TView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}
}
