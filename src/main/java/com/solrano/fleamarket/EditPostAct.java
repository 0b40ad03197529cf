/*
 * Edits an existing topic. It reads the category id, topic id and title from the launching intent
 * and puts the title into its field. It hides the price input for category 0 or 21, then starts
 * TopicDetailTask2 for that topic with EditPostLoadCallback. The publish button is wired to
 * EditPostSubmitListener. onCreate runs initViews first, because initData writes into views that
 * initViews looks up.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrano.fleamarket.task.TopicDetailTask2;
import com.solrano.fleamarket.util.ToastUtil;

public class EditPostAct extends BaseActivity {

	int categoryId;
	int topicId;
	String title;
	/**
	 * Default values until other code sets them.
	 */
	String pendingText = "";
	float price = 0;
	private LinearLayout priceLayout;
	EditText titleInput;
	EditText contentInput, priceInput;
	private View publishButton;

	final void showLoading() {
		try {
			ToastUtil.showProgress(activity,"正在读取数据...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleInput = (EditText) findViewById(R.id.flea_editor_endit_title_id);
		contentInput = (EditText) findViewById(R.id.flea_editor_endit_content_id);
		priceLayout = (LinearLayout) findViewById(R.id.publish_goods_price_layout);
		priceInput = (EditText) findViewById(R.id.publish_goods_price_id);
		publishButton = findViewById(R.id.include_head_btn_publish);
		
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		publishButton.setOnClickListener(new EditPostSubmitListener(
				this));
	}

	@Override
	protected void initData() {
		super.initData();
		Intent i = getIntent();
		if (i != null) {
			categoryId = i.getIntExtra("cid", 0);
			topicId = i.getIntExtra("topicid", 0);
			title = i.getStringExtra("title");
			// Category 0 is also what a missing "cid" extra gives, so an intent without a category
			// hides the price field as well.
			if(categoryId==21||categoryId==0){
				priceLayout.setVisibility(View.GONE);
			}
			titleInput.setText(title);
			// The detail load starts only when an intent is present. The title shown above comes
			// from the intent, not from the loaded topic.
			new TopicDetailTask2(activity)
					.setContext(context).setTopicId(topicId)
					.setCallback(new EditPostLoadCallback(this)).start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_market_editor);
		initViews();
		initListeners();
		initData();
	}

}
