/*
 * Callback interface that receives one loaded ZtListPageBean page.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.ZtListPageBean;

public interface ZtListListener {
	void onZtListResult(ZtListPageBean result);
}
