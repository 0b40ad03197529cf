/*
 * Draws a letter index bar of 27 equal rows ("#" and then A to Z) and maps touches to a row. While
 * the finger is down, the letter is shown in the optional letterView and the optional listView
 * jumps to that letter's section. On release or cancel, the letterView is hidden. Each
 * collaborator is null-checked, so either setter may be skipped.
 */
package com.solrano.fleamarket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条: 按住某个字母时列表跳到该字母开头的城市, 并在中间提示该字母
 */
public class SideBar extends View {
	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private ListView listView;
	private TextView letterView;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The y position is scaled by its share of the height. For example, height 540 and y 100
		// give 100/540×27 = 5, which is row 5, "E". Touches above or below the bar are clamped to
		// the first or last row.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		char letter = LETTERS[index];
		if (letterView != null) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(String.valueOf(letter));
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			int headers = 0;
			if (adapter instanceof HeaderViewListAdapter) {
				headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				// The letter char itself is passed as the section, so the adapter's
				// getPositionForSection must accept letter codes. Header rows are added back
				// because the wrapped adapter's positions leave them out.
				int position = ((SectionIndexer) adapter).getPositionForSection(letter);
				listView.setSelection(position + headers);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(0x55, 0x55, 0x55));
		// The text size is 70% of a row but never below 10 px, and each baseline sits 20% of a row
		// above that row's bottom edge.
		paint.setTextSize(Math.max(10f, itemHeight * 0.7f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f,
					itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
