/*
 * Builds a custom toast view with a rounded, dark, semi-transparent background, an icon and a
 * text. show displays it, then after the chosen duration cancels it and calls the finish listener
 * on the main thread.
 */
package com.solrano.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.fleamarket.R;

/**
 * 带图标的提示框，可指定显示时长，显示完毕后回调
 */
public class MessageToast {
	private Context context;
	private Toast toast;
	private long duration = 2000L;
	private LogoutListener finishListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @param alpha 背景不透明度（0~1）
	 * @param offset 相对屏幕中央向下的偏移，占半屏高度的比例
	 * @param iconRes 图标
	 * @param text 文字
	 */
	public MessageToast(Context context, float alpha, float offset, int iconRes, String text) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.solrano_pmsg_message_toast, null);
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(12f * context.getResources().getDisplayMetrics().density);
		// Alpha is clamped to 0.3 to 1. For example, 0.5 gives 127 out of 255 and 0.1 is raised to
		// 76.
		bg.setColor(Color.argb((int) (255 * Math.max(0.3f, Math.min(1f, alpha))), 0x22, 0x22, 0x22));
		view.setBackgroundDrawable(bg);
		((ImageView) view.findViewById(R.id.message_toast_icon)).setImageResource(iconRes);
		((TextView) view.findViewById(R.id.message_toast_text)).setText(text);
		toast = new Toast(context.getApplicationContext());
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Offset is a fraction of half the screen height. For example, 0.2 on a 1920-pixel screen
		// places the toast 192 pixels below center.
		toast.setGravity(Gravity.CENTER, 0, (int) (offset * height / 2));
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnFinishListener(LogoutListener listener) {
		this.finishListener = listener;
	}

	public void show() {
		toast.show();
		// The delay is independent of the toast's own long duration, so the listener always runs
		// after the duration that was set.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
				if (finishListener != null) {
					finishListener.finishActivity();
				}
			}
		}, duration);
	}
}
