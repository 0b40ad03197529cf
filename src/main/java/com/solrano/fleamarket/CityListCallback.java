/*
 * Stores the city's area list on the activity and puts one CityRegionBean per area into
 * CityRegionContenActivity.cityRegionMap, keyed by area id. Each bean gets a display slot from 1
 * to 4, or -1 for later areas. When forumName equals locationDistrict, an area named like that
 * district takes slot 1 and sets located.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.bean.CityRegionBean;
import com.solrano.fleamarket.task.SclubAreaListener;
import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

class CityListCallback implements SclubAreaListener {
	final IndexAct activity;

	CityListCallback(IndexAct act) {
		super();
		activity = act;
	}

	@Override
	public void onAreaListResult(List<SclubAreaBean> list) {
		List<SclubAreaBean> areas;
		SclubAreaBean sb;
		String cityCode;
		CityRegionBean cityRegionBean;
		areas = list;
		// A null list shows the no-network error and leaves areaList and the map unchanged.
		if (areas == null) {
			activity.showErrorById(R.string.public_text_no_network);
		} else {

			activity.areaList = areas;
			if (activity.areaList.size() > 0) {
				int i = 0;
				// Slots start at 2, which keeps slot 1 free for the matching district; after the
				// match, offset drops to 1. Example with areas A, B (match), C, D, E: A gets 2, B
				// gets 1, C 3, D 4, E 5 then -1.
				int offset = 2;
				for (int loop = activity.areaList.size(); i < loop; i++) {
					sb = (SclubAreaBean) activity.areaList.get(i);
					cityRegionBean = new CityRegionBean();
					cityRegionBean.cityRegion = sb;

					cityCode = sb.areaname;

					if (activity.forumName.equals(activity.locationDistrict)) {
						if (cityCode.equals(activity.locationDistrict)) {
							// 当前区在城市列表中提出，排在首位
							activity.located = true;

							cityRegionBean.position = 1;
							offset = 1;
							CityRegionContenActivity.cityRegionMap.put(sb.areaid,
									cityRegionBean);
						} else {
							// 前四个
							cityRegionBean.position = i + offset;
							// 第五个之后的城市都显示到列表中去了
							if (cityRegionBean.position > 4)
								cityRegionBean.position = -1;
							CityRegionContenActivity.cityRegionMap.put(sb.areaid,
									cityRegionBean);
						}
					} else {
						// Without the district match, slots are simply i + 1.
						activity.located = false;

						// 前四个
						cityRegionBean.position = i + 1;

						// 第五个之后的城市都显示到列表中去了
						if (cityRegionBean.position > 4)
							cityRegionBean.position = -1;
						CityRegionContenActivity.cityRegionMap.put(sb.areaid,
								cityRegionBean);
					}
				}
			}
		}
	}

}
