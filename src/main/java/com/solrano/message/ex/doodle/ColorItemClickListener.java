/*
 * Applies a tapped palette color to whichever pad is active, doodle or handwriting, remembers its
 * number separately for each mode, and passes the number on to updateAdapters.
 */
package com.solrano.message.ex.doodle;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 选颜色：手写和涂鸦各自记住所选的颜色
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final PaintActivity activity;

	ColorItemClickListener(PaintActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
		// The map's position entry is the color number, not the row index on this page.
		int index = (Integer) item.get("position");
		int color = Color.parseColor("#" + item.get("color"));
		if (activity.isDoodling) {
			activity.doodleMode = index;
			activity.doodleView.setColor(color);
		} else {
			activity.writeMode = index;
			activity.fingerView.setColor(color);
		}
		activity.selectedIndex = index;
		activity.updateAdapters(index);
	}
}
