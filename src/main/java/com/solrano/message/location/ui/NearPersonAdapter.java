/*
 * List adapter that reads the owning NearPersonTabPopup's items field directly and shows each
 * string in one text row. Any change to that list shows up the next time the list is drawn.
 */
package com.solrano.message.location.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;

class NearPersonAdapter extends BaseAdapter {

	final NearPersonTabPopup owner;

	NearPersonAdapter(NearPersonTabPopup a) {
		owner = a;
	}

	@Override
	public int getCount() {
		// A null items list gives an empty list instead of an exception.
		return owner.items != null ? owner.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return owner.items != null ? owner.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered. The ViewHolder kept in the
		// view's tag saves repeating findViewById when a recycled row is rebound to a new
		// position.
		if (convertView == null) {
			convertView = owner.inflater.inflate(
					LayoutIds.solrano_near_person_tab_item,
					null);
			holder = new ViewHolder(this);
			holder.text = (TextView) convertView.findViewById(IdRes.solrano_near_person_tab_item_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(owner.items.get(position));

		return convertView;
	}

}
