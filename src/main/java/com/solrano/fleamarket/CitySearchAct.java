/*
 * Shows a city search screen. It has a text field, a close button and a result list backed by a
 * CityAdapter that starts with no data. onCreate runs initViews, initData and initListeners in
 * order, so the adapter is attached before the text watcher and the close listener, which both
 * receive this activity.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.adapter.CityAdapter;

public class CitySearchAct extends BaseActivity {

	private EditText searchInput;
	private TextView exitButton;
	private ListView resultList;
	CityAdapter searchAdapter;

	@Override
	protected void initViews() {
		super.initViews();
		exitOnBack = false;
		searchInput = (EditText) findViewById(R.id.city_search_id);
		exitButton = (TextView) findViewById(R.id.city_search_exit_id);
		resultList = (ListView) findViewById(R.id.city_search_listview_id);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		exitButton.setOnClickListener(new CitySearchCloseListener(this));
		searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
	}

	@Override
	protected void initData() {
		super.initData();
		// The adapter starts with null data, so the list is empty until something gives the
		// adapter content.
		searchAdapter = new CityAdapter(this, null);
		resultList.setAdapter(searchAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiaozao_changecity_two);
		initViews();
		initData();
		initListeners();
	}
}
