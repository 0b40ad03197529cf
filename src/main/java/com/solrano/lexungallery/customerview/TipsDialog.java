/*
 * Dialog that shows a message, closes on a tap on its layout or outside it, and on each show
 * resizes its window to wrap its content, centres it and starts an AutoDismissRunnable on a new
 * thread. Views are looked up in onCreate, after the content layout is set, so initViews must not
 * run earlier.
 */
package com.solrano.lexungallery.customerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.lexungallery.IdResources;
import com.solrano.lexungallery.LayoutIds;
import com.solrano.lexungallery.StyleIds;

public  class  TipsDialog extends Dialog implements OnClickListener{

	private String message;
	private TextView tipsContent;
	private LinearLayout tipsLayout;
	private Context context;
	/**
	 * Preset to 1500 in the constructor.
	 */
	long duration;

	public TipsDialog(Context context,String message) {
		 super(context, StyleIds.meitu_my_black_dialog_layout_style);
		 this.context = context;
		 this.message = message;
		 this.duration = 1500;
	}

	/**
	 * Runs from onCreate after setContentView, because the views it finds exist only once that
	 * layout is set.
	 */
	protected void initViews() {
		tipsLayout = (LinearLayout)findViewById(IdResources.tips_layout);
		tipsContent=(TextView)findViewById(IdResources.tips_content);
		tipsContent.setText(message);
		this.setCanceledOnTouchOutside(true);
	}
	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.gallery_customer_dialog_black_no_btn);
		initViews();
		// A tap on the tips layout reaches onClick, which dismisses the dialog.
		tipsLayout.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// super.show() runs first so the window exists before its attributes are changed.
		super.show();

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// With no window manager or default display, the resize and the auto-dismiss thread are
		// both skipped.
		if(windowManager != null&&windowManager.getDefaultDisplay() != null){

			android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			attributes.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(attributes);
			getWindow().setGravity(Gravity.CENTER);
			// Every show call starts another thread.
			new Thread(new AutoDismissRunnable(this)).start();
		}

	}
}
