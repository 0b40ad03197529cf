/*
 * Callback through which BasePageFetchTask, BasePageLoadTask and BasePageTask deliver their result
 * bean.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.BasePageBean;

public interface BasePageListener {
	void onBasePageLoaded(BasePageBean result);
}
