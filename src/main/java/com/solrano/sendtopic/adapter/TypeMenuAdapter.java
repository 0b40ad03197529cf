/*
 * Adapter for the post-type drop-down menu over a list of ArticleType. Each row shows the type
 * name. Its background shows whether its position equals the static WriteTopicActivity.typeIndex,
 * so the highlight follows that shared field on each rebind rather than any state kept here. A
 * click changes nothing here: it only sends the position to the handler with message code 0, and
 * the receiver decides what happens.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.WriteTopicActivity;
import com.solrano.sendtopic.bean.ArticleType;

import java.util.List;

/**
 * 帖子类型菜单。点一项时 handler 收到 msg.obj 为位置（Integer）；当前类型高亮。
 */
public class TypeMenuAdapter extends BaseAdapter {
	final Activity activity;
	final List<ArticleType> types;
	final Handler handler;
	final LayoutInflater inflater;

	public TypeMenuAdapter(Activity activity, List<ArticleType> types, Handler handler) {
		this.activity = activity;
		this.types = types;
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.submenu_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(IdIds.submenu_item_text);
		text.setText(types.get(position).name);
		// Both branches set a background, so a recycled row never keeps the highlight of the row
		// it showed before.
		convertView.setBackgroundResource(position == WriteTopicActivity.typeIndex ? DrawableIds.post_item_selected_bg
				: DrawableIds.post_item_bg);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.obtainMessage(0, Integer.valueOf(position)).sendToTarget();
			}
		});
		return convertView;
	}
}
