/*
 * Turns load-progress messages into adapter state on the looper of the thread that created it. For
 * each message it reads the item position from the bundle, records finished items in the adapter's
 * loadedItems by title, writes a state code into the item's type and redraws. Only code 0 also
 * starts preloading around that position.
 */
package com.solrano.lexungallery.adapter;

import android.os.Handler;
import android.os.Message;

import com.solrano.lexungallery.bean.ItemInfo;

/**
 * 所有图片加载跟新事件由这个handler处理
 */
public class GalleryHandler extends Handler {
	final PhotoGalleryAdapter adapter;

	public GalleryHandler(PhotoGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int ipos = msg.getData().getInt("position");
			if (msg.what == 0) {// 加载完成
				if (ipos >= 0 && ipos < adapter.items.size()) {
					ItemInfo item = adapter.items.get(ipos);
					if (item != null) {
						adapter.loadedItems.put(item.title, item);
					}
				}
				adapter.setItemState(ipos, 0);
				adapter.refresh();
				adapter.preloadAround(ipos, 6);
			} else if (msg.what == 1) {
				// Codes 1 and 2 redraw only when the position equals the one getView drew last, so
				// loads of off-screen neighbours cause no refresh.
				if (ipos == adapter.currentPosition) {
					adapter.setItemState(ipos, 1);
					adapter.refresh();
				}
			} else if (msg.what == 2) {
				if (ipos >= 0 && ipos < adapter.items.size()) {
					ItemInfo item = adapter.items.get(ipos);
					if (item != null) {
						adapter.loadedItems.put(item.title, item);
					}
				}

				if (ipos == adapter.currentPosition) {
					adapter.setItemState(ipos, 1);
					adapter.refresh();
				}
			} else {
				// Any other code is stored as the item's type, which getView passes back into
				// loadItem. There, -1 becomes "resource missing" (5) and -2 becomes "network
				// error" (6).
				adapter.setItemState(ipos, msg.what);
				adapter.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
