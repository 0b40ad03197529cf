/*
 * Backs a ListView of topics: setList supplies the list and the inflater, addItem and addAll
 * append to it, and refresh redraws. Rows reuse a TopicViewHolder from the view tag. Each row
 * shows the topic title, hides the logo and gets a TopicClickListener that opens the trade detail
 * screen for that topic.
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
import com.solrano.sjgslib.bean.TopicBean;

import java.util.List;

public class TopicListAdapter extends BaseAdapter{
	private List items = null;
	private Bundle extras;
	private LayoutInflater inflater;
	private Resources resources = null;
	Context context;
	private ListView listView;
	
	public TopicListAdapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		this.resources = this.context.getResources();
	}

	private void bindView(final View v, TopicBean topic, TopicViewHolder holder) {
		if (topic !=null && v != null) {
			if (holder.titleView != null) {
				holder.titleView.setText(topic.title);
			}
			if(holder.logoView!= null){
				holder.logoView.setVisibility(View.GONE);
			}
			if(holder.switchView !=null){
				holder.switchView.setOnClickListener(new TopicClickListener(this, topic));
			}
		}
	}
	public void refresh(){
		super.notifyDataSetChanged();
	}
	
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void addItem(Object item) {
		if(items !=null)
			items.add(item);
	}
	/**
	 * Must be called before the first getView, since this is the only place the inflater is
	 * obtained; the list is kept by reference.
	 */
	public void setList(List items) {
		System.out.println("setList");
		this.items = items;
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns early for null or empty input and when no list has been set, so items are only ever
	 * added to an existing list.
	 */
	public void addAll(List list) {
		if((list == null) || (list.size()<= 0))
			return;
		if(items == null )
			return;
		for(Object item : list){
			this.addItem(item);
		}
	}
	/**
	 * A null list reports zero rows, so nothing is drawn before setList.
	 */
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
		TopicViewHolder holder;
		if (v == null) {
			holder = new TopicViewHolder(this);
			v = inflater.inflate(R.layout.flea_market_location_item, null);
			holder.titleView = (TextView) v.findViewById(R.id.flea_market_location_text_id);
			holder.logoView = (ImageView)v.findViewById(R.id.phone_ace_switch_item_logo_id);
			holder.switchView = v.findViewById(R.id.phone_ace_layout_switch_id);
			v.setTag(holder);
		} else {
			holder = (TopicViewHolder) v.getTag();
		}
		TopicBean topic = (TopicBean)this.getItem(position);
		// A null topic at this position leaves the recycled row unchanged.
		bindView(v, topic, holder);
		return v;
	}


}
