/*
 * Handwriting pad: strokes are drawn onto an off-screen bitmap, and 800 ms after a lift with no
 * new touch the pad is scaled to 64 pixels wide, appended to the shared character list and erased,
 * and the FingerShowView found by id in the same root view is refreshed. A touch-down cancels the
 * pending finish, so strokes written in quick succession form one character.
 */
package com.solrano.message.ex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrano.common.resource.IdRes;

import java.util.List;

/**
 * 手写板：写完一个字（抬手0.8秒内不再落笔）后，把这个字缩小加入字列表，并刷新手写内容
 */
public class FingerView extends View {

	private static final long CHAR_DELAY = 800L;
	private static final int CHAR_SIZE = 64;

	private List<Bitmap> bitmaps;
	/**
	 * Recreated on every size change, which drops anything already drawn on it.
	 */
	private Bitmap pad;
	private Canvas padCanvas;
	private final Path path = new Path();
	private final Paint paint = new Paint();
	/**
	 * True once a stroke has reached the pad since the last finish; keeps an empty pad from being
	 * saved as a character.
	 */
	private boolean hasStroke = false;
	private final Runnable finishChar = new FinishCharRunnable(this);

	public FingerView(Context context) {
		this(context, null);
	}

	public FingerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#011eff"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(12);
	}

	public void setDataBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			pad = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			padCanvas = new Canvas(pad);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pad != null) {
			canvas.drawBitmap(pad, 0, 0, null);
		}
		// The stroke in progress is drawn on top, since it reaches the pad only on lift.
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(finishChar);
			path.reset();
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			if (padCanvas != null) {
				padCanvas.drawPath(path, paint);
			}
			path.reset();
			hasStroke = true;
			// The down that began this stroke removed any earlier post, so only one finish is
			// pending at a time.
			postDelayed(finishChar, CHAR_DELAY);
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * 把写好的字缩小存入列表，清空手写板
	 */
	void finishChar() {
		if (!hasStroke || pad == null) {
			return;
		}
		if (bitmaps != null) {
			// The height keeps the aspect ratio with integer maths: a 720 by 960 pad gives
			// 64*960/720 = 85 pixels.
			bitmaps.add(Bitmap.createScaledBitmap(pad, CHAR_SIZE, CHAR_SIZE * pad.getHeight() / pad.getWidth(), true));
		}
		// Erasing to transparent readies the pad for the next character.
		pad.eraseColor(Color.TRANSPARENT);
		hasStroke = false;
		invalidate();
		View show = getRootView().findViewById(IdRes.fingerShowView);
		if (show instanceof FingerShowView) {
			((FingerShowView) show).refresh();
		}
	}

	/**
	 * Holds the view so the delayed post can call finishChar later on the view's thread.
	 */
	static class FinishCharRunnable implements Runnable {
		final FingerView view;

		FinishCharRunnable(FingerView view) {
			this.view = view;
		}

		@Override
		public void run() {
			view.finishChar();
		}
	}
}
