/*
 * Opens the full-screen photo viewer for a topic's attachments. Each TopicExBean in the attachment
 * list becomes an ItemInfo of size, path and title. The whole list, plus the clicked index, is
 * passed to PhotoDetilActivity. One listener is built per image; each holds the shared attachment
 * set and its own position.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.solrano.fleamarket.bean.TopicAttachsInfo;
import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.bean.ItemInfo;
import com.solrano.sjgslib.bean.TopicExBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
class PhotoGalleryClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	/** 图片信息 */
	private final TopicAttachsInfo attachs;
	/** 图片位置 */
	private final int position;

	/**
	 * 相册
	 */
	PhotoGalleryClickListener(TradeDetailAct activity,
			TopicAttachsInfo attachs, int position) {
		this.activity = activity;
		this.attachs = attachs;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The list is rebuilt on each click from the attachment list as it stands at that moment.
		List<ItemInfo> list = new ArrayList<ItemInfo>();
		for (TopicExBean photoInfo : attachs.getList()) {
			ItemInfo info = new ItemInfo(
					photoInfo.filesize, photoInfo.actpath, photoInfo.title);
			Log.v(activity.logTag, "大图浏览:" + photoInfo.actpath);
			list.add(info);
		}

		Intent photoIntent = new Intent(activity.context, PhotoDetilActivity.class);
		Bundle bunder = new Bundle();
		// The list built above is an ArrayList, which is Serializable, so this cast holds.
		bunder.putSerializable("RESULT_LIST", (Serializable) list);
		bunder.putInt("POSITION", position);
		photoIntent.putExtras(bunder);
		Log.v("DEV", "浏览图集,图片数量:" + attachs.getList().size());
		activity.startActivity(photoIntent);
	}

}
