/*
 * Shows a list of sign-in entries passed in through the launching intent's "signdetail" extra, and
 * falls back to an empty list when that extra is absent. onCreate sets the layout first and then
 * runs initViews, initListeners and initData in that order, so the entry list and the ListView
 * exist before the adapter is bound to them.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.widget.ListView;

import com.solrano.fleamarket.adapter.SignDetailAdapter;
import com.solrano.fleamarket.bean.SignItemBean;

import java.util.ArrayList;
import java.util.List;

public class SignDetailAct extends BaseActivity {
	private List<SignItemBean> signItems;
	private ListView listView;

	@Override
	protected void initViews() {
		super.initViews();
		// getExtras() is dereferenced directly, so the activity expects to be started with an
		// extras bundle. The cast to List is unchecked.
		signItems = (List<SignItemBean>) getIntent().getExtras().getSerializable("signdetail");
		if (signItems == null) {
			signItems = new ArrayList<SignItemBean>();
		}
		listView = (ListView) findViewById(R.id.flea_list_registration_id);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		if (titleText != null) {
			titleText.setText("签到详情");
		}
	}

	@Override
	protected void initData() {
		super.initData();
		SignDetailAdapter adapter = new SignDetailAdapter(context);
		adapter.setItems(signItems);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flea_mine_registration_detail);
		exitOnBack = false;

		initViews();
		initListeners();
		initData();
	}
}
