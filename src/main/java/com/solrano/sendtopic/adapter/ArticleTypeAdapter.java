/*
 * Feeds a list of Music entries to a list view as category rows, each showing an icon resource and
 * a name. Rows are reused through the MusicViewHolder kept in each view's tag, so findViewById
 * runs once for each inflated row.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.bean.Music;

import java.util.List;

/**
 * 软件/游戏分类列表，每行的 tag 为 MusicViewHolder。
 */
public class ArticleTypeAdapter extends BaseAdapter {
	final Activity activity;
	final List<Music> list;
	final LayoutInflater inflater;

	public ArticleTypeAdapter(Activity activity, List<Music> list) {
		this.activity = activity;
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false applies the row layout's params
			// without adding the row; the list adds it itself.
			convertView = inflater.inflate(LayoutIds.article_type_item, parent, false);
			holder = new MusicViewHolder();
			holder.icon = (ImageView) convertView.findViewById(IdIds.type_item_icon);
			holder.name = (TextView) convertView.findViewById(IdIds.type_item_name);
			holder.checkView = (ImageView) convertView.findViewById(IdIds.type_item_check);
			convertView.setTag(holder);
		} else {
			holder = (MusicViewHolder) convertView.getTag();
		}
		Music music = list.get(position);
		holder.icon.setImageResource(music.iconRes);
		holder.name.setText(music.name);
		// The check mark is hidden on every bind, so this adapter never shows it and a recycled
		// row cannot keep one.
		holder.checkView.setVisibility(View.GONE);
		return convertView;
	}
}
