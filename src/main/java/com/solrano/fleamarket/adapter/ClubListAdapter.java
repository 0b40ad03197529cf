/*
 * Backs a ListView of clubs: the caller hands in a list with setList, may grow it with addItem or
 * addAll, then calls refresh to redraw. Each row reuses a ClubViewHolder kept in the view's tag. A
 * row shows the club name, hides the logo and gets a ClubClickListener that carries this adapter's
 * extras to the club screen.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.ClubBean;

import java.util.List;

public class ClubListAdapter extends BaseAdapter{
	private List items = null;
	/**
	 * Package-visible so ClubClickListener can copy it into the intent it starts; null means no
	 * extra keys are passed.
	 */
	Bundle extras;
	private LayoutInflater inflater;
	private Resources resources = null;
	Context context;
	private ListView listView;
	
	public ClubListAdapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		this.resources = this.context.getResources();
	}

	private void bindView(final View v, final ClubBean club, ClubViewHolder holder) {
		if (club !=null && v != null) {
			if (holder.titleView != null) {
				holder.titleView.setText(club.clubname);
			}
			if(holder.logoView!= null){
				holder.logoView.setVisibility(View.GONE);
			}
			if(holder.switchView !=null){
				// A new listener is set on every bind, so a recycled row opens the club it now
				// shows rather than the one it was built for.
				holder.switchView.setOnClickListener(new ClubClickListener(this, club));
			}
		}
	}
	public void refresh(){
		super.notifyDataSetChanged();
	}
	
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	/**
	 * Appends into the caller's own list; nothing happens until setList has given a non-null list,
	 * and the view is not redrawn until refresh.
	 */
	public void addItem(Object item) {
		if(items !=null)
			items.add(item);
	}
	public void setList(List items) {
		System.out.println("setList");
		this.items = items;
		// setList must run before the first getView, because this is the only place the inflater
		// is obtained.
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void addAll(List list) {
		if((list == null) || (list.size()<= 0))
			return;
		if(items == null )
			return;
		for(Object item : list){
			this.addItem(item);
		}
	}
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View v, ViewGroup parent) {
		System.out.println(position+"getView");
		ClubViewHolder holder;
		if (v == null) {
			holder = new ClubViewHolder(this);
			v = inflater.inflate(R.layout.flea_market_location_item, null);
			holder.titleView = (TextView) v.findViewById(R.id.flea_market_location_text_id);
			holder.logoView = (ImageView)v.findViewById(R.id.phone_ace_switch_item_logo_id);
			holder.switchView = v.findViewById(R.id.phone_ace_layout_switch_id);
			v.setTag(holder);
		} else {
			holder = (ClubViewHolder) v.getTag();
		}
		ClubBean club = (ClubBean)this.getItem(position);
		// Exceptions during binding are swallowed, and the row is returned as it stands.
		try {
			bindView(v, club, holder);
		} catch (Exception e) {
		}
		return v;
	}


}
