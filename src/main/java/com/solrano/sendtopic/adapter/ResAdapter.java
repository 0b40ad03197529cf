/*
 * Adapter for the post's attachment grid, built over a list shared with the caller. An entry with
 * an empty localurl is the add cell, which opens the resource picker from the fragment so that the
 * fragment receives the result. Every other entry shows its file name, an icon and a delete
 * button. Deleting removes the bean from the shared list, refreshes the grid and posts the removed
 * path to the handler.
 */
package com.solrano.sendtopic.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.loader.ImageLoader;
import com.solrano.sendtopic.post.CompositeFragment;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;

/**
 * 帖子附件格子。最后一格（没有本地路径的占位项）是添加按钮，打开多选的 SelResActivity（sel_goal 11，请求码 9）；
 * 点删除标记去掉这个附件，并给 handler 发代码 10（msg.obj 为本地路径）。
 */
public class ResAdapter extends BaseAdapter {
	final FragmentActivity activity;
	final CompositeFragment fragment;
	final List<TopicAttachmentBean> resList;
	final Handler handler;
	final LayoutInflater inflater;

	public ResAdapter(FragmentActivity activity, CompositeFragment fragment, List<TopicAttachmentBean> resList,
			Handler handler) {
		this.activity = activity;
		this.fragment = fragment;
		this.resList = resList;
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public Object getItem(int position) {
		return resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the layout is inflated anew each time, so no listener or
		// visibility from another entry can linger in a cell.
		View cell = inflater.inflate(LayoutIds.post_res_item, parent, false);
		ImageView icon = (ImageView) cell.findViewById(IdIds.res_item_icon);
		TextView name = (TextView) cell.findViewById(IdIds.res_item_name);
		ImageView delete = (ImageView) cell.findViewById(IdIds.res_item_delete);
		final TopicAttachmentBean bean = resList.get(position);
		// An empty or null localurl marks the add placeholder.
		if (TextUtils.isEmpty(bean.localurl)) {
			icon.setImageResource(DrawableIds.post_pic_add);
			name.setText("添加");
			delete.setVisibility(View.GONE);
			cell.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(activity, SelResActivity.class);
					intent.putExtra("sel_goal", 11);
					// Started from the fragment rather than the activity, so the fragment's
					// onActivityResult receives request code 9.
					fragment.startActivityForResult(intent, 9);
				}
			});
		} else {
			name.setText(FileUtils.getFileName(bean.localurl));
			ImageLoader.display(activity, null, null, icon, null, bean.localurl, bean.localurl, position);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Removed by object, so the right entry leaves even if positions changed since
					// this cell was built.
					resList.remove(bean);
					notifyDataSetChanged();
					// Uses message code 10 with the removed path as obj, the same message
					// PicAdapter sends.
					handler.obtainMessage(10, bean.localurl).sendToTarget();
				}
			});
		}
		return cell;
	}
}
