/*
 * Receives the category list that SclubCateTask loads.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.bean.SclubCateBean;

import java.util.List;

public interface SclubCateListener {
	void onCateListResult(List<SclubCateBean> list);
}
