/*
 * Callback fired with the search record whose row was clicked.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.sjgslib.bean.SearchRecordBean;

public interface OnSearchRecordSelectListener{
	public void onSearchRecordSelected(SearchRecordBean record);
}
