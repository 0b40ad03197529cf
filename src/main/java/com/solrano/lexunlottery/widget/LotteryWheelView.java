/*
 * Draws a bitmap wheel rotated by angle and animates it with a frame runnable that reposts itself
 * on the view's handler. start() schedules step(), which spins at a fixed rate until circleCount
 * full turns are used up, then eases into the angle that centers stopPlace under the top.
 * finishSpin() then reports the end to the listener. setStopRoter ends the spin at the current
 * angle and still notifies, while setStopped and detaching from the window cancel frames without
 * notifying.
 */
package com.solrano.lexunlottery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 抽奖转盘<br>
 * 转盘图片按扇区平分, 扇区0从正上方(指针处)开始顺时针排列。start()后转盘顺时针转动, 转满设定的圈数
 * (setCircleCount, 默认10圈)后减速, 停在setStopPlace指定的扇区正中对准指针, 然后通知WheelEndListener。
 */
public class LotteryWheelView extends View {

	/** start()后未设置圈数时最多转的圈数 */
	private static final int DEFAULT_CIRCLES = 10;
	/** 匀速转动时每帧转过的角度 */
	private static final float SPEED = 15f;
	/** 每帧的间隔(毫秒) */
	private static final long FRAME_DELAY = 16;

	private final int wheelWidth;
	private final int sectorCount;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private Bitmap image;
	private WheelEndListener listener;

	/** 当前转过的角度, 0-360 */
	private float angle = 0;
	/** 停止前还要转的整圈数 */
	private int circleCount = 0;
	/** 停止的扇区 */
	private int stopPlace = 0;
	/** 立即停止 */
	private boolean stopRoter = false;
	/** 转动中 */
	private boolean running = false;
	/** 已结束(界面关闭), 不再转动 */
	private boolean stopped = false;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	/**
	 * @param context
	 * @param width 转盘的最大宽度(像素)
	 * @param sectors 扇区(奖品)数
	 */
	public LotteryWheelView(Context context, int width, int sectors) {
		super(context);
		this.wheelWidth = width;
		this.sectorCount = sectors;
	}

	public void setImage(Bitmap bitmap) {
		this.image = bitmap;
		invalidate();
	}

	public void setAinmListerner(WheelEndListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始转动
	 */
	public void start() {
		if (stopped) {
			return;
		}
		// Every call resets the turn count, so setCircleCount only takes effect when it is called
		// after start(); a second start() while running just restores the turns.
		circleCount = DEFAULT_CIRCLES;
		stopRoter = false;
		if (!running) {
			running = true;
			// Removing before posting keeps a single frame chain in flight, so frames never double
			// up and speed the wheel.
			removeCallbacks(frame);
			postDelayed(frame, FRAME_DELAY);
		}
	}

	/**
	 * 设置停止的扇区
	 */
	public void setStopPlace(int place) {
		this.stopPlace = place;
	}

	/**
	 * 为true时转盘在当前位置立即停止
	 */
	public void setStopRoter(boolean stop) {
		this.stopRoter = stop;
	}

	/**
	 * 设置停止前还要转的整圈数
	 */
	public void setCircleCount(int count) {
		this.circleCount = count;
	}

	/**
	 * 为true时停止转动且不再通知(界面关闭时调用)
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
		if (stopped) {
			running = false;
			removeCallbacks(frame);
		}
	}

	/**
	 * 停止扇区正中对准指针时的角度
	 */
	private float targetAngle() {
		if (sectorCount <= 0) {
			return 0;
		}
		float sector = 360f / sectorCount;
		// Wraps out-of-range places into range: place -1 with 8 sectors becomes 7, and place 9
		// becomes 1.
		int place = ((stopPlace % sectorCount) + sectorCount) % sectorCount;
		// With 8 sectors of 45 degrees, place 2 gives 360 - (90 + 22.5) = 247.5, which turns that
		// sector's center back to the top.
		float target = 360f - (place * sector + sector / 2f);
		return ((target % 360f) + 360f) % 360f;
	}

	private void step() {
		if (!running || stopped) {
			return;
		}
		if (stopRoter) {
			finishSpin();
			return;
		}
		if (circleCount > 0) {
			angle += SPEED;
			if (angle >= 360f) {
				angle -= 360f;
				circleCount--;
			}
		} else {
			// Clockwise distance still to travel, kept within 0 to 360, so the wheel never turns
			// backwards.
			float distance = ((targetAngle() - angle) % 360f + 360f) % 360f;
			// 最后一圈内减速, 每帧走剩余距离的1/8, 至少1度
			float move = Math.min(SPEED, Math.max(1f, distance / 8f));
			// Snapping once the remainder fits in one move prevents overshoot: a distance of 80
			// moves 10 and a distance of 20 moves 2.5, while a distance of 4 moves 1 per frame and
			// snaps when 1 is left.
			if (distance <= move) {
				angle = targetAngle();
				invalidate();
				finishSpin();
				return;
			}
			angle = (angle + move) % 360f;
		}
		invalidate();
		postDelayed(frame, FRAME_DELAY);
	}

	private void finishSpin() {
		running = false;
		removeCallbacks(frame);
		if (listener != null) {
			listener.onSpinEnd();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(frame);
		running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image == null || image.isRecycled()) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// The wheel is a square centered in the view, sized to the smaller view side and capped by
		// wheelWidth when that is positive.
		int size = Math.min(w, h);
		if (wheelWidth > 0) {
			size = Math.min(size, wheelWidth);
		}
		if (size <= 0) {
			return;
		}
		float cx = w / 2f;
		float cy = h / 2f;
		RectF dst = new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
		canvas.save();
		canvas.rotate(angle, cx, cy);
		canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), dst, paint);
		canvas.restore();
	}
}
