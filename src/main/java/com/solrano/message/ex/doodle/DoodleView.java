/*
 * Free drawing layer: each touch-down starts a new path with its own Paint built from the current
 * color and the static brushSize, which all instances share, and moves extend it. Paths and paints
 * sit in two parallel lists with matching indexes, which onDraw replays in order and undo trims
 * together.
 */
package com.solrano.message.ex.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦层：手指画出的每一笔按当时的颜色和笔尖大小保存，可撤销
 */
public class DoodleView extends View {

	/** 笔尖大小，由画笔大小滑块设置 */
	static int brushSize = 15;

	/**
	 * Path i is always drawn with paint i; every add and remove touches both lists.
	 */
	private final List<Path> paths = new ArrayList<Path>();
	private final List<Paint> paints = new ArrayList<Paint>();
	private Path current;
	private int color = Color.parseColor("#011eff");

	public DoodleView(Context context) {
		super(context);
	}

	public DoodleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setColor(int color) {
		this.color = color;
	}

	/**
	 * A tap with no movement still adds a path, so it counts here and as one undo step.
	 */
	boolean hasDrawing() {
		return !paths.isEmpty();
	}

	/**
	 * 撤销最后一笔
	 */
	void undo() {
		if (!paths.isEmpty()) {
			paths.remove(paths.size() - 1);
			paints.remove(paints.size() - 1);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			current = new Path();
			current.moveTo(x, y);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// Color and size are read at touch-down, so later changes affect only new strokes.
			paint.setStrokeWidth(brushSize);
			paths.add(current);
			paints.add(paint);
			break;
		case MotionEvent.ACTION_MOVE:
			if (current != null) {
				current.lineTo(x, y);
			}
			break;
		default:
			// Up, cancel and any other action end the stroke; a move arriving without a new down
			// is ignored.
			current = null;
			break;
		}
		invalidate();
		return true;
	}
}
