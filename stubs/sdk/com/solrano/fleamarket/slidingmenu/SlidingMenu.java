// Stand-in for the SlidingMenu widget (the open-source sliding side menu) the app uses as
// com.solrano.fleamarket.slidingmenu.SlidingMenu. A small working widget: it wraps the activity's content,
// keeps a menu behind it on the left, and slides the content right to show the menu (toggle, showMenu,
// showContent, or a horizontal drag) and back. While the menu shows, a tap on the content still in view
// closes it. The menu fades in by the fade degree, and the content casts a shadow on it.
package com.solrano.fleamarket.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int SLIDING_WINDOW = 0;
	private static final int DURATION = 250;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private final GradientDrawable shadow;
	private final int touchSlop;
	private final int marginWidth;
	private final int minFlingVelocity;

	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;

	private ValueAnimator animator;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float startOffset;
	private boolean tracking;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
		marginWidth = (int) (48 * density);
		menuFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.INVISIBLE);
		contentFrame = new FrameLayout(context);
		addView(menuFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The shadow is a fixed gradient that fades from clear to dark toward the content edge,
		// and it is drawn whenever a shadow width is set; the library draws a shadow only after
		// setShadowDrawable.
		shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x00000000, 0x66000000 });
	}

	/** 0: drag from the left margin opens the menu; 1: from anywhere; 2: no drag. */
	public void setTouchModeAbove(int mode) {
		// Any value is stored here, and any value but 0 or 1 turns off dragging the menu open; the
		// library throws IllegalStateException for a mode other than 0, 1 or 2.
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** The width of the content left in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menuFrame.getLayoutParams();
		lp.rightMargin = behindOffset;
		menuFrame.setLayoutParams(lp);
	}

	public void setFadeDegree(float degree) {
		// A degree outside 0 to 1 is clamped into range here, whereas the library throws
		// IllegalStateException for it.
		fadeDegree = Math.max(0f, Math.min(1f, degree));
	}

	/** Moves the activity's content (slideStyle 1) or its whole window (0) into this menu's content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			// A second attach is ignored without error here, whereas the library throws when the
			// menu already has a parent.
			return;
		}
		ViewGroup host;
		if (slideStyle == SLIDING_WINDOW) {
			host = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			host = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		View content = host.getChildAt(0);
		if (content != null) {
			host.removeView(content);
			contentFrame.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		host.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		menuShowing = true;
		slideTo(menuWidth());
	}

	public void showContent() {
		menuShowing = false;
		slideTo(0);
	}

	private int menuWidth() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, width - behindOffset);
	}

	private void slideTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		float from = contentFrame.getTranslationX();
		if (from == target) {
			setOffset(target);
			return;
		}
		animator = ValueAnimator.ofFloat(from, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		final float end = target;
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setOffset(end);
			}
		});
		animator.start();
	}

	private void setOffset(float offset) {
		contentFrame.setTranslationX(offset);
		menuFrame.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
		int width = menuWidth();
		float open = width == 0 ? 0 : offset / width;
		menuFrame.setAlpha(1f - fadeDegree * (1f - open));
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float left = contentFrame.getTranslationX();
		if (left > 0 && shadowWidth > 0) {
			shadow.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = contentFrame.getTranslationX();
			dragging = false;
			if (menuShowing) {
				// a touch on the content still in view belongs to the menu: a tap closes it
				tracking = downX >= startOffset;
				return tracking;
			}
			tracking = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX <= marginWidth);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && startDrag(ev)) {
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
				&& ((dx > 0 && !menuShowing) || (dx < 0 && menuShowing))) {
			dragging = true;
			if (animator != null) {
				animator.cancel();
			}
			menuFrame.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDrag(ev);
			}
			if (dragging) {
				float offset = Math.max(0, Math.min(menuWidth(), startOffset + ev.getX() - downX));
				setOffset(offset);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				float offset = contentFrame.getTranslationX();
				if (velocity > minFlingVelocity || (velocity > -minFlingVelocity && offset > menuWidth() / 2f)) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing) {
				showContent();
			}
			endTouch();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				toggleTo(menuShowing);
			}
			endTouch();
			return true;
		default:
			return true;
		}
	}

	private void toggleTo(boolean show) {
		if (show) {
			showMenu();
		} else {
			showContent();
		}
	}

	private void endTouch() {
		dragging = false;
		tracking = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
