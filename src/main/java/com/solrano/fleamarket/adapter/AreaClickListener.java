/*
 * Passes a tap on an area button to the adapter's listener, together with the area the holder
 * shows at that moment, and does nothing while either of them is null.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class AreaClickListener implements OnClickListener {
	final AreaViewHolder holder;

	AreaClickListener(AreaViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			if (holder.area != null && holder.adapter.listener != null) {
				holder.adapter.listener.onAreaSelected(holder.area);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
