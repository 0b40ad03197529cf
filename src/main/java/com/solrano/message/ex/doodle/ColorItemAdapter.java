/*
 * Shows one page of palette swatches as round drawables filled from each item's hex color, giving
 * the selected one a thick black ring and the rest a thin light gray one. Items are maps holding a
 * "color" hex string without # and a "position" color number; selection compares that number, not
 * the row index.
 */
package com.solrano.message.ex.doodle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrano.fleamarket.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调色板一页的颜色，选中的颜色加边框
 */
class ColorItemAdapter extends BaseAdapter {
	final PaintActivity activity;
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * Starts at color number 1, so that color is marked before any tap.
	 */
	private int selectedIndex = 1;

	ColorItemAdapter(PaintActivity activity) {
		this.activity = activity;
	}

	/**
	 * 按颜色编号（1~24）选中
	 */
	void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.solrano_pmsg_doodle_swatches_item, parent, false);
		}
		HashMap<String, Object> item = items.get(position);
		GradientDrawable swatch = new GradientDrawable();
		swatch.setShape(GradientDrawable.OVAL);
		// parseColor needs six or eight hex digits after #; any other string throws
		// IllegalArgumentException.
		swatch.setColor(Color.parseColor("#" + item.get("color")));
		boolean selected = ((Integer) item.get("position")) == selectedIndex;
		// Stroke widths are 6 pixels when selected and 1 otherwise.
		swatch.setStroke(selected ? 6 : 1, selected ? Color.BLACK : Color.LTGRAY);
		((ImageView) convertView.findViewById(R.id.doodle_swatch_item)).setImageDrawable(swatch);
		return convertView;
	}
}
