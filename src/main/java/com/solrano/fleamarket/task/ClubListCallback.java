/*
 * Receives the club search result that SearchTask delivers when its callback is set.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.ClubListPageBean;

public interface ClubListCallback {
	void onSearchResult(ClubListPageBean result);
}
