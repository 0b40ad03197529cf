/*
 * Sets up a text entry screen with a face picker. onCreate sets the layout and then runs
 * initViews, initListeners and initData in that order, because each step uses views found by the
 * step before. initViews finds the edit box, face button and face grid, and the grid starts
 * hidden. initListeners connects them to the WriteTopic listeners. initData sets the fixed title
 * and fills the grid with every name in FaceUtils.faceFiles.
 */
package com.solrano.fleamarket;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.util.FaceUtils;

import java.util.ArrayList;
import java.util.List;

public class WriteTopicAct extends BaseActivity{
	EditText contentEdit;
	ImageButton faceButton;
	GridView picGrid;
	
	private View backButton8;
	private View publishButton;
	
	/**
	 * 1: keyboard shown, face grid hidden; 2: face grid shown.
	 */
	int picLimit=1;
	@Override
	protected void initViews() {
		super.initViews();
		this.backButton8=(View)findViewById(R.id.include_head_btn_back);
		this.publishButton=(View)findViewById(R.id.include_head_btn_publish);
		this.contentEdit=(EditText)this.findViewById(R.id.ace_endit_comment_content_id);
		this.faceButton=(ImageButton)this.findViewById(R.id.phone_ace_imgbt_face_id);
		this.picGrid=(GridView)this.findViewById(R.id.phone_ace_gv_endit_pic_id);
		picGrid.setVisibility(View.GONE);
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		
		contentEdit.setOnClickListener(new WriteTopicHideFaceListener(this));
		this.backButton8.setOnClickListener(new WriteTopicKeyboardListener(this));
		this.publishButton.setOnClickListener(new WriteTopicSendListener(this));
		this.faceButton.setOnClickListener(new WriteTopicToggleListener(this));
		this.picGrid.setOnItemClickListener(new WriteTopicFaceClickListener(this));
	}
	@Override
	protected void initData() {
		super.initData();
		this.titleText.setText("\u56de\u590d");
		loadFaces();
	}
	
	/**
	 * Wraps each entry of FaceUtils.faceFiles, in array order, in a new list for FaceGridAdapter,
	 * so grid positions match array indices.
	 */
	public void loadFaces() {
		List<String> faceList=new ArrayList<String>();
		for (int i = 0; i < FaceUtils.faceFiles.length; i++) {
			faceList.add(FaceUtils.faceFiles[i]);
		}
		FaceGridAdapter fga=new FaceGridAdapter(this.activity, faceList);
		this.picGrid.setAdapter(fga);
		// Color 0 is fully transparent, so pressed or selected grid cells get no highlight.
		this.picGrid.setSelector(new ColorDrawable(0));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_ace_post_comment_c6);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}
}
