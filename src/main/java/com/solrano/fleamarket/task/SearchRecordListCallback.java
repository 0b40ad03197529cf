/*
 * Receives the saved search records that HistoryLoadTask reads for one type.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.bean.SearchRecordBean;

import java.util.List;

public interface SearchRecordListCallback {
	void onRecords(List<SearchRecordBean> result);
}
