/*
 * Holds the button of one area row and the area it currently shows. The click listener is attached
 * once, in the constructor, and reads the area field on each tap, so binding a recycled row to a
 * new area also changes what its taps report.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.Button;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.SclubAreaBean;

class AreaViewHolder {
	final AreaAdapter adapter;
	Button button;
	SclubAreaBean area;

	public AreaViewHolder(AreaAdapter adapter, View bodyView) {
		this.adapter = adapter;
		button = (Button) bodyView.findViewById(R.id.city_btn);
		button.setOnClickListener(new AreaClickListener(this));
	}

	public void bind(SclubAreaBean area) {
		this.area = area;
		// A null area still clears the field, so taps stop, but the button keeps its old text and
		// state.
		if (area != null) {
			// The selected area gets a selected button with white text; every other area gets the
			// sptj_title_color text color.
			if (area.areaid == adapter.selectedAreaId) {
				button.setSelected(true);
				button.setTextColor(adapter.resources.getColor(R.color.white));
			} else {
				button.setSelected(false);
				button.setTextColor(adapter.resources
						.getColor(R.color.sptj_title_color));
			}
			button.setText(area.areaname);
		}
	}
}
