/*
 * A frameless, translucent dialog fragment that shows one tip text and one button. Callers set the
 * listener, texts and background with configure before showing it. onCreate sets the style and
 * onCreateView inflates the layout. onActivityCreated stores the fragment in dialog and binds the
 * configured values, so that is when they are read. show writes the base class's show bookkeeping
 * by reflection and then adds the fragment with a commit that tolerates state loss. dismiss does
 * nothing once the fragment is no longer added.
 */
package com.solrano.lexunlottery;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ClosedTipDialog extends DialogFragment {

	/**
	 * Holds this same fragment once onActivityCreated runs, and DialogButtonListener dismisses
	 * through it. Before the views are bound it is null, so a button tap does not dismiss
	 * anything.
	 */
	DialogFragment dialog;
	View view;
	public View.OnClickListener confirmListener;
	public String buttonText;
	public String contentText;
	/**
	 * Zero keeps the layout's own button background. Only positive values are applied, as a
	 * drawable resource id.
	 */
	int buttonBackground = 0;

	private void initViews() {
		System.out.println(" initEvent....   ");
		TextView contentView = (TextView) view.findViewById(LotteryIds.lottery_tips_id_content);
		// With null content text, the text from the layout stays in place.
		if (contentText != null) {
			contentView.setText(contentText);
		}
		Button closedButton = (Button) view.findViewById(LotteryIds.lottery_btn_id_closed);
		// If the layout has no such button, no text, background or listener is set.
		if (closedButton != null) {
			if (buttonText != null) {
				closedButton.setText(buttonText);
			}
			if (buttonBackground > 0) {
				closedButton.setBackgroundResource(buttonBackground);
			}
			closedButton.setOnClickListener(new DialogButtonListener(this));
		}
	}

	/**
	 * Values are read once, in initViews during onActivityCreated, so call this before the dialog
	 * is shown. It returns this so the call can be chained, for example configure(...).show(...).
	 */
	public ClosedTipDialog configure(View.OnClickListener confirmListener, String buttonText, String contentText,
			int buttonBackground) {
		this.confirmListener = confirmListener;
		this.buttonText = buttonText;
		this.contentText = contentText;
		this.buttonBackground = buttonBackground;
		return this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		System.out.println("onActivityCreated..");
		// This must be set before initViews, because the button listener made there dismisses
		// through this field.
		dialog = this;
		initViews();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No frame, plus a translucent theme with no title bar, so only the inflated layout is
		// visible.
		int style = DialogFragment.STYLE_NO_FRAME, theme = android.R.style.Theme_Translucent_NoTitleBar;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.out.println("onCreateView..");
		view = inflater.inflate(LotteryLayouts.lottery_tips_closed, container, false);
		return view;
	}

	/**
	 * The support library here has no mDismissed guard, so a dismiss after the fragment was removed
	 * (the receive result closes the tip the button already closed) is skipped.
	 */
	@Override
	public void dismiss() {
		if (isAdded()) {
			super.dismiss();
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		Log.v("show", "FragmentManager tag:" + tag);
		try {
			// super.show is never called, so the fields the support DialogFragment's own show
			// would set are written here instead: mDismissed is set to false and mShownByMe to
			// true. A later dismiss then runs as if the base show had run. A field not found under
			// these names is left unchanged.
			Field[] mDismiss = DialogFragment.class.getDeclaredFields();
			System.out.println("------- .............." + mDismiss.length);
			for (Field field : mDismiss) {
				System.out.println(field.getName());
				if ("mDismissed".equals(field.getName())) {
					field.setAccessible(true);
					System.out.println("mDismissed before: " + field.get(this));
					field.set(this, false);
					System.out.println("mDismissed after: " + field.get(this));
				}
				if ("mShownByMe".equals(field.getName())) {
					field.setAccessible(true);
					System.out.println("mShownByMe before: " + field.get(this));
					field.set(this, true);
					System.out.println("mShownByMe after: " + field.get(this));
				}
			}
			// Commit allowing state loss so showing after the state is saved does not throw.
			FragmentTransaction ft1 = manager.beginTransaction();
			ft1.add(this, tag);
			ft1.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
