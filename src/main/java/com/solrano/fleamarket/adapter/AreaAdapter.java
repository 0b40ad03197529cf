/*
 * Shows a list of area beans as buttons, and marks the one whose areaid equals the selected id
 * given to the constructor. Each new row inflates the city_btn layout once and keeps an
 * AreaViewHolder in its tag. The holder reads this adapter's selectedAreaId, resources and
 * listener directly, so taps go to whichever OnAreaSelectedListener was set last.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.SclubAreaBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

	private Context context;

	private List<SclubAreaBean> areas;
	private LayoutInflater inflater;
	/**
	 * Compared with each area's areaid while binding; a change shows only once the rows are bound
	 * again.
	 */
	int selectedAreaId;
	Resources resources;
	OnAreaSelectedListener listener;

	public AreaAdapter(Context context, List<SclubAreaBean> areas,
			int selectedAreaId) {
		this.context = context;
		this.areas = areas;
		this.inflater = LayoutInflater.from(context);
		this.selectedAreaId = selectedAreaId;
		resources = context.getResources();
	}

	/**
	 * Returns this so the call can be chained onto the constructor; until it is called, taps do
	 * nothing.
	 */
	public AreaAdapter setOnAreaSelectedListener(OnAreaSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder = null;
		LinearLayout layout = null;
		if (convertView == null) {
			layout = (LinearLayout) inflater.inflate(R.layout.city_btn, null);
			holder = new AreaViewHolder(this, layout);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}

		Log.v("ceshi", "区域信息：" + areas.get(position).areaname);
		// Binding runs for recycled rows too, so a reused button takes the new area's text, color
		// and selected state.
		holder.bind(areas.get(position));

		return convertView;
	}

}
