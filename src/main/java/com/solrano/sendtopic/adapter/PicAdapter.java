/*
 * Adapter for the post's picture grid, showing each attachment in the shared pics list as a
 * fixed-size square cell. An entry with an empty localurl becomes the add cell, which starts
 * picture selection through the fragment so that the fragment gets the result. Other entries load
 * their local image. Deleting takes two taps: the first checks the cell, the second removes the
 * bean from the shared list, refreshes the grid and tells the handler which path went away.
 */
package com.solrano.sendtopic.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.PhotoListAct;
import com.solrano.sendtopic.post.CompositeFragment;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.LocalImageLoader;
import com.solrano.sendtopic.view.PicGridItem;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 帖子图片格子。最后一格（没有本地路径的占位项）是添加按钮，打开 PhotoListAct（请求码 1）；
 * 点一张图显示删除标记，再点一次删除它，并给 handler 发代码 10（msg.obj 为本地路径）。
 */
public class PicAdapter extends BaseAdapter {
	final FragmentActivity activity;
	/**
	 * Shared with the caller, so a removal here changes the caller's list directly.
	 */
	final List<TopicAttachmentBean> pics;
	final Handler handler;
	final Executor executor;
	final CompositeFragment fragment;
	final int cellSize;

	public PicAdapter(FragmentActivity activity, List<TopicAttachmentBean> pics, Handler handler, Executor executor,
			CompositeFragment fragment) {
		this.activity = activity;
		this.pics = pics;
		this.handler = handler;
		this.executor = executor;
		this.fragment = fragment;
		// Cell edge in pixels, 72dp converted once per adapter.
		this.cellSize = ActivityUtils.dip2px(activity, 72);
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused and every call builds a fresh unchecked cell, so a rebuild
		// after notifyDataSetChanged clears any pending delete mark.
		final PicGridItem item = new PicGridItem(activity, null);
		item.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
		item.setScaleType(ImageView.ScaleType.CENTER_CROP);
		item.setChecked(false);
		final TopicAttachmentBean bean = pics.get(position);
		if (TextUtils.isEmpty(bean.localurl)) {
			item.setImgResId(DrawableIds.post_pic_add);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					fragment.startActivityForResult(new Intent(activity, PhotoListAct.class), 1);
				}
			});
		} else {
			item.setImgResId(DrawableIds.format_ico128_picture_img);
			LocalImageLoader.loadImage(activity, item.imageView, null, bean.localurl);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (item.isChecked()) {
						// Removal is by object rather than position, so the right bean goes even
						// if positions shifted after this cell was built.
						pics.remove(bean);
						notifyDataSetChanged();
						handler.obtainMessage(10, bean.localurl).sendToTarget();
					} else {
						item.toggle();
					}
				}
			});
		}
		return item;
	}
}
