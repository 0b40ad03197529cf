/*
 * Receives the three results of MultiPageTask; a part that was not submitted arrives as null.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.BasePageBean;

public interface MultiPageListener {
	void onThreePagesLoaded(BasePageBean first, BasePageBean second, BasePageBean third);
}
