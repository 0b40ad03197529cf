/*
 * Lists ZtBean entries by ztname in a ListView; the caller supplies the list through setItems and
 * may extend it with addItem or addAll before calling refresh. Every getView sets the name and
 * attaches a fresh SubjectClickListener for that position, which opens SubjectActivity.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.ZtBean;

import java.util.Iterator;
import java.util.List;

public class SubjectAdapter extends BaseAdapter{
	/**
	 * Package-visible together with items, because SubjectClickListener reads both when a row is
	 * clicked.
	 */
	Context context;
	List<ZtBean> items;
	private int mode;
	private LayoutInflater inflater;
	private Resources resources = null;
	private String packageName;
	
	public SubjectAdapter(Context context,int mode) {
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		packageName = this.context.getPackageName();
		this.resources = this.context.getResources();
	}

	public void refresh(){
		super.notifyDataSetChanged();
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void addItem(ZtBean item){
		if(items != null){
			items.add(item);
		}
	}

	public void setItems(List items) {
		this.items = items;
	}
	
	/**
	 * Does nothing for a null or empty input or before setItems; otherwise appends in order into
	 * the same list the caller passed in.
	 */
	public void addAll(List<ZtBean> list) {
		if((list == null) || (list.size()<= 0))
			return;
		if(items == null )
			return;
		Iterator<ZtBean> iterator = list.iterator();
		while(iterator.hasNext()){
			addItem(iterator.next());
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
		SubjectViewHolder holder;
		if (v == null) {
			holder = new SubjectViewHolder(this);
			v = inflater.inflate(R.layout.phone_ace_list_b2_item, null);
			holder.titleView = (TextView) v.findViewById(R.id.phone_ace_switch_item_text_id);
			holder.view = v.findViewById(R.id.phone_ace_layout_switch_id);
			v.setTag(holder);
		} else {
			holder = (SubjectViewHolder) v.getTag();
		}
		holder.titleView.setText(items.get(position).ztname);
		// The listener keeps only the position, so it reads items at click time and gets whatever
		// entry sits there then.
		holder.view.setOnClickListener(new SubjectClickListener(this,position));
		return v;
	}

}
