/*
 * Callback through which CityRegionContentTask delivers the loaded topic list page.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.TopicListPageBean;

public interface CityRegionContentListener {
	void onCityRegionResult(TopicListPageBean result);
}
