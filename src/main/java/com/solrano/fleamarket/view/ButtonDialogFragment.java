/*
 * Full-screen, frameless dialog fragment with two buttons and a radio group. Callers pass
 * listeners, labels and a Handler through setButtons before it is shown. onCreateView inflates the
 * layout, and onActivityCreated then stores the fragment in dialog and wires the buttons to
 * LeftButtonClickListener and RightButtonClickListener. Both listeners dismiss the dialog and then
 * call the caller's listener, and the left one also posts the radio choice to the handler.
 */
package com.solrano.fleamarket.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.solrano.fleamarket.R;

public class ButtonDialogFragment extends DialogFragment {

	View rootView;
	public View.OnClickListener leftListener;
	public View.OnClickListener rightListener;
	/**
	 * Receives the count message sent by the left button; it is set only through setButtons.
	 */
	Handler handler;
	public String leftText;
	public String rightText;
	/**
	 * Set to this in onActivityCreated. The click listeners dismiss through it and skip dismissal
	 * while it is still null.
	 */
	DialogFragment dialog;
	RadioGroup radioGroup;

	private void initEvents() {
		System.out.println(" initEvent....   ");

		radioGroup = (RadioGroup) rootView.findViewById(R.id.id_rg_group_ks);

		Button picBtn = (Button) rootView
				.findViewById(R.id.ace_post_tips_btn_left_id);
		if (picBtn != null) {
			// A null label keeps the text given in the layout.
			if (leftText != null)
				picBtn.setText(leftText);
			picBtn.setOnClickListener(new LeftButtonClickListener(this));
		}

		Button cameraBtn = (Button) rootView
				.findViewById(R.id.ace_post_tips_btn_right_id);
		if (cameraBtn != null) {
			if (rightText != null)
				cameraBtn.setText(rightText);
			cameraBtn.setOnClickListener(new RightButtonClickListener(this));
		}

	}

	/**
	 * Returns this so it can be chained onto construction. Labels are read once in initEvents, so
	 * they must be set before onActivityCreated runs; listeners and the handler are read at click
	 * time.
	 */
	public ButtonDialogFragment setButtons(final View.OnClickListener left,
			final View.OnClickListener right, final String leftText,
			final String rightText, final Handler handler) {
		this.leftListener = left;
		this.rightListener = right;
		this.leftText = leftText;
		this.rightText = rightText;
		this.handler = handler;
		return this;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		System.out.println("onActivityCreated..");
		this.dialog = this;
		initEvents();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called in onCreate because the style only takes effect if it is set before the dialog is
		// created.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		System.out.println("onCreateView..");

		rootView = inflater.inflate(R.layout.dialog_kaoshang, container, false);

		return rootView;
	}

}
