/*
 * Drives the city list sync for CityInfoService. Messages 2 and 3 each fetch a one-item page only
 * to learn the total: 2 uses it for a full load, and 3 uses it for a change check. Message 1 then
 * loads every page for the given total.
 */
package com.solrano.fleamarket.service;

import android.os.Handler;
import android.os.Message;

import com.solrano.fleamarket.task.CityInfoTask;

class CityInfoHandler extends Handler {
	
	final CityInfoService service;
	
	CityInfoHandler(CityInfoService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int ttotal = (Integer) msg.obj;
			if (ttotal > 0) {
				// 每页50条, 计算总页数
				int totalpage;
				// Rounds up the page count. For example, 120 cities give 120 % 50 = 20 > 0, so 2 +
				// 1 = 3 pages.
				if (ttotal % 50 > 0) {
					totalpage = ttotal / 50 + 1;
				} else {
					totalpage = ttotal / 50;
				}
				for (int page = 0; page < totalpage; page++) {
					CityInfoTask task = new CityInfoTask(service);
					task.setPageIndex(page + 1).setPageSize(50);
					task.setListener(new CityInfoSaveCallback(this, ttotal));
					task.execute();
				}
			}
			
		} else if (msg.what == 2) {
			CityInfoTask task = new CityInfoTask(service);
			task.setPageIndex(1).setPageSize(1);
			task.setListener(new CityInfoTotalCallback(this));
			task.execute();
		} else if (msg.what == 3) {
			CityInfoTask task = new CityInfoTask(service);
			task.setPageIndex(1).setPageSize(1);
			task.setListener(new CityInfoUpdateCallback(this));
			task.execute();
		}
	}
	
}
