/*
 * Full-screen, frameless dialog fragment offering view-post, reply and cancel actions. Callers set
 * the two action listeners with setListeners. onCreateView inflates the layout, and
 * onActivityCreated stores the fragment in dialog and attaches ViewPostClickListener,
 * ReplyClickListener and CancelClickListener. Each handler dismisses the dialog first and then
 * runs the caller's listener, if any.
 */
package com.solrano.fleamarket.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrano.fleamarket.R;

public class PostActionDialog extends DialogFragment {

	View rootView;
	public View.OnClickListener replyListener;
	public View.OnClickListener viewPostListener;
	DialogFragment dialog;

	private void initEvents() {
		System.out.println(" initEvent....   ");
		
		Button picBtn = (Button) rootView
				.findViewById(R.id.pic_from_gallery_id);
		if (picBtn != null) {
			// Labels are set in code and replace any layout text: the first button opens the post
			// and the second one replies.
			picBtn.setText("查看帖子");
			picBtn.setOnClickListener(new ViewPostClickListener(this));
		}

		Button cameraBtn = (Button) rootView
				.findViewById(R.id.camera_from_camera_id);
		if (cameraBtn != null) {
			cameraBtn.setText("回复");
			cameraBtn.setOnClickListener(new ReplyClickListener(this));
		}

		// Unlike the two buttons, this view is not null-checked, so the layout must contain it.
		rootView.findViewById(R.id.solrano_ben_jumped_cancel_id)
				.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Returns this for chaining. The listeners are read at click time, so they can still change
	 * while the dialog is shown.
	 */
	public PostActionDialog setListeners(final View.OnClickListener reply,
			final View.OnClickListener viewPost) {
		this.replyListener = reply;
		this.viewPostListener = viewPost;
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
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		System.out.println("onCreateView..");

		rootView = inflater.inflate(R.layout.post_post_res, container, false);

		return rootView;
	}

}
