/*
 * Reply composer for a topic. It reads the reply and topic ids from the launching intent, then
 * shows a comment box and a face grid whose clicks go to separate listener classes that receive
 * this activity. The grid holds every entry of FaceUtils.faceFiles followed by one delete marker.
 * dispatchKeyDown lets those listeners push key presses into the comment box.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.util.FaceUtils;

import java.util.ArrayList;
import java.util.List;

public class SendRefReplyAct extends BaseActivity {
	/**
	 * Marker string added as the final grid item, after all face files.
	 */
	private final String deleteTag = "DELETE_BTN";
	private View publishButton;
	int replyId;
	int topicId;
	EditText commentEdit;
	private ImageView faceButton;
	GridView faceGrid;

	/**
	 * Builds a key-down event (action 0 is ACTION_DOWN) and feeds it straight to the comment box;
	 * any exception is printed and swallowed.
	 */
	void dispatchKeyDown(int keyCode) {
		try {
			if (this.commentEdit != null) {
				KeyEvent keyEvent = new KeyEvent(0, keyCode);
				commentEdit.onKeyDown(keyCode, keyEvent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		Intent intent = getIntent();
		// Missing extras fall back to 0 for both ids.
		this.replyId = intent.getIntExtra("rlyid", 0);
		this.topicId = intent.getIntExtra("topicid", 0);

		this.publishButton = this
				.findViewById(R.id.include_head_btn_publish);// 提交
		this.commentEdit = (EditText) findViewById(R.id.reply_comment);// 评论
		this.faceButton = (ImageView) findViewById(R.id.icon_edit_post_face);// 表情
		this.faceGrid = (GridView) findViewById(R.id.post_face_gridview);// 表情框

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.publishButton.setOnClickListener(new SendReplyConfirmClickListener(this));

		this.faceButton.setOnClickListener(new SendReplyShowEmojiClickListener(this));

		this.commentEdit.setOnClickListener(new SendReplyHideEmojiClickListener(this));

		this.faceGrid.setOnItemClickListener(new SendRefReplyEmojiItemClickListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		loadFaces();

	}

	/**
	 * 增加每一个表情，并加上删除键
	 */

	public void loadFaces() {
		List<String> faceList = new ArrayList<String>();
		for (int i = 0; i < FaceUtils.faceFiles.length; i++) {
			faceList.add(FaceUtils.faceFiles[i]);

		}
		// Example: with 20 face files the grid gets 21 cells, the last being the delete marker.
		faceList.add(this.deleteTag);
		FaceGridAdapter adapter = new FaceGridAdapter(this.activity, faceList);
		this.faceGrid.setAdapter(adapter);
		// A transparent selector hides the default highlight when a cell is pressed.
		this.faceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_reply);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}

}
