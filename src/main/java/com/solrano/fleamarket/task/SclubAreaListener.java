/*
 * Callback that hands its implementer a list of SclubAreaBean areas.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

public interface SclubAreaListener {
	void onAreaListResult(List<SclubAreaBean> list);
}
