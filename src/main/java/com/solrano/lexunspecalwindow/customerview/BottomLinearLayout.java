/*
 * Shows a loading row, with a frame animation and a text, as the first child of a LinearLayout.
 * initViews inflates the row, adds it, looks up its image and text, and starts the animation.
 * showLoading makes the layout visible and restarts the row only when loadingState is not 1.
 * setBottomColor tints the bottom container.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.lexunspecalwindow.Drawables;
import com.solrano.lexunspecalwindow.Ids;
import com.solrano.lexunspecalwindow.Layouts;
import com.solrano.lexunspecalwindow.Strings;

public class BottomLinearLayout extends LinearLayout {

	private ViewGroup bottomContainer; // 底部容器。

	private Drawable loadingDrawable; // 加载动画的图片。
	private ImageView loadingImage;
	private TextView loadingText;
	private LinearLayout loadingView;

	/**
	 * Starts at 1, matching the animation that initViews starts.
	 */
	private int loadingState = 1;

	private Context context;

	public BottomLinearLayout(Context context) {
		this(context, null);
	}

	public BottomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public BottomLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}

	private void initViews(Context context) {
		this.context = context;
		// With a null root the inflated view comes back unattached, so it is added at index 0
		// here. The lookups below depend on that add, since findViewById searches this layout's
		// children.
		loadingView = (LinearLayout) LayoutInflater.from(context)
				.inflate(Layouts.include_loading_bottom, null, true);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setLayoutParams(params);
		this.addView(loadingView, 0);

		/** 底部布局容器 */
		bottomContainer = (ViewGroup) findViewById(Ids.solrano_bottom_layout);
		loadingImage = (ImageView) findViewById(Ids.phone_ace_img_loading_id);
		loadingText = (TextView) findViewById(Ids.phone_ace_text_loading_id);
		loadingText.setText(Strings.phone_text_is_loading);

		try {
			// Any failure here, including a drawable that is not an AnimationDrawable, is
			// swallowed and leaves the image without a running animation.
			loadingDrawable = context.getResources().getDrawable(
					Drawables.middle_loading_animation_bg);
			loadingImage.setImageDrawable(loadingDrawable);
			AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
					.getDrawable();
			animationDrawable.start();
		} catch (Error | Exception e) {
		}
	}

	public void showLoading(String tag) {
		try {
			this.setVisibility(View.VISIBLE);
			// When loadingState is 1, the call only makes the layout visible. Otherwise a null or
			// empty tag falls back to the default loading text.
			if (this.loadingState != 1) {
				if (!TextUtils.isEmpty(tag)) {
					loadingText.setText(tag);
				} else {

					if (context != null) {
						loadingText
								.setText(context
										.getString(Strings.phone_text_is_loading));
					}
				}
				// The drawable is fetched again and started, and then the state returns to 1.
				loadingDrawable = context.getResources().getDrawable(
						Drawables.middle_loading_animation_bg);
				loadingImage.setImageDrawable(loadingDrawable);
				((Animatable) loadingImage.getDrawable()).start();
				this.loadingState = 1;
			}
		} catch (Error | Exception e) {
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setBottomColor(int color) {
		try {
			if (bottomContainer != null) {
				// color is a color resource id, resolved through the context. If the container is
				// missing, nothing happens.
				bottomContainer.setBackgroundColor(this.context.getResources()
						.getColor(color));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}
}
