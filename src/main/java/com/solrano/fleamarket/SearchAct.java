/*
 * Search screen for a keyword. onCreate inflates the layout, sets exitOnBack to false, and then
 * finds the views, attaches the back, clear and submit click listeners, and runs the base
 * initData, in that order. search marks a load in progress, shows a progress dialog only for page
 * 1, hides any error view and starts a SearchTask for the keyword with a SearchResultCallback that
 * holds this activity.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solrano.fleamarket.adapter.ClubListAdapter;
import com.solrano.fleamarket.task.SearchTask;
import com.solrano.fleamarket.util.ToastUtil;

public class SearchAct extends BaseActivity {

	ListView resultList;
	EditText searchEdit;
	String keyword = "";
	boolean loading = false;
	Bundle extras;
	boolean searchFlag = false;
	int page = 1;

	private ImageButton backButton5;
	private Button searchButton;
	private ImageButton clearButton;
	private View contentView;
	ClubListAdapter adapter = null;

	private void showLoading() {
		ToastUtil.showProgress(activity, "正在读取数据...");
	}

	/**
	 * 功能：隐藏加载
	 */
	final void hideLoading() {
		ToastUtil.dismissProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_ace_search);
		exitOnBack = false;

		initViews();
		initListeners();
		initData();

	}

	final void search() {
		// loading is set before the task starts, so it is true while the request runs.
		loading = true;

		if (page == 1) {
			showLoading();
		}
		hideErrorView();
		
		SearchTask task = new SearchTask(activity);
		task.setKeyword(0,keyword).setContext(context);
		task.setCallback(new SearchResultCallback(this)).start();
	}

	@Override
	protected void initViews() {
		super.initViews();

		// Extras from the launching intent are kept in extras.
		extras = getIntent().getExtras();
		backButton5 = (ImageButton) this.findViewById(R.id.includ_search_bt_back_id);
		searchEdit = (EditText)  this.findViewById(R.id.search_head_results);
		clearButton = (ImageButton) this
				.findViewById(R.id.phone_ace_ico_delete_enter_id);

		searchButton = (Button) this.findViewById(R.id.flea_shoot_btn_search_id);
		resultList = (ListView) this.findViewById(R.id.search_key_word_list);
		contentView = (View) this.findViewById(R.id.phone_ace_layou_content_id);
		
 
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		backButton5.setOnClickListener(new SearchBackClickListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
	}

}
