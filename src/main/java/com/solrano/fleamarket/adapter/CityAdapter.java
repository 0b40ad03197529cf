/*
 * Shows CityInfoBean entries as rows of forum names. Each row reuses its TitleHolder through the
 * view tag and gets a CityResultListener built with the row position on every bind. The context
 * passed in must be an Activity, because the constructor casts it.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.CityInfoBean;

import java.util.List;

/**
 * 城市列表内容适配器
 */
public class CityAdapter extends BaseAdapter {

	private Context context;
	List<CityInfoBean> cities;
	Activity activity;

	public CityAdapter(Context con, List<CityInfoBean> list) {

		this.context = con;
		this.cities = list;
		activity = (Activity) context;
	}

	public void setCities(List<CityInfoBean> list) {
		this.cities = list;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return cities != null && cities.size() > 0 ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the CityInfoBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TitleHolder holder;
		if (convertView == null) {
			holder = new TitleHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tiaozao_changecity_two_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.city_name_id);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		holder.titleView.setText(cities.get(position).forumname);// 设置内容
		// A new listener is set on each bind, so a recycled row carries its current position.
		holder.titleView
				.setOnClickListener(new CityResultListener(this, position));

		return convertView;
	}

}
