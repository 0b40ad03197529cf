/*
 * Lists saved search records in a ListView, working on the list passed to the constructor. Each
 * new row gets a SearchRecordViewHolder, which finds its views and installs its own click listener
 * once. After that, getView only rebinds the record, and a click reaches whatever listener
 * setSelectListener holds at that moment.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.SearchRecordBean;

import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {
	/**
	 * Read at click time by SearchRecordClickListener, so it can be set or replaced after rows
	 * exist; while it is null, clicks do nothing.
	 */
	public OnSearchRecordSelectListener selectListener;
	private List<SearchRecordBean> records;
	private LayoutInflater inflater;
	Resources resources = null;
	private Context context;
	private ListView listView;
	
	public SearchRecordAdapter(Context context, ListView listView,List<SearchRecordBean> records) {
		super();
		this.context = context;
		this.listView = listView;
		this.records = records;
		this.resources = this.context.getResources();
		inflater = (LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns this so creation and listener setup can be chained.
	 */
	public SearchRecordAdapter setSelectListener(OnSearchRecordSelectListener selectListener) {
		this.selectListener = selectListener;

		return this;
	}
	
	public void refresh(){
		super.notifyDataSetChanged();
	}

	/**
	 * Changes the caller's list in place; call refresh afterwards so the ListView redraws.
	 */
	public void addItem(SearchRecordBean record) {
		if(records !=null)
			records.add(record);
	}
	public void addAll(List<SearchRecordBean> list) {
		if((list == null) || (list.size()<= 0))
			return;
		if(records == null )
			return;
		for(SearchRecordBean record : list){
			this.addItem(record);
		}
	}
	
	
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View v, ViewGroup parent) {
		System.out.println(position+"getView");
		SearchRecordViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.flea_market_location_item, null);
			holder = new SearchRecordViewHolder(this,v);
			v.setTag(holder);
		} else {
			holder = (SearchRecordViewHolder) v.getTag();
		}
		SearchRecordBean record = (SearchRecordBean) this.getItem(position);
		// If binding throws, the exception is dropped and the row is still returned.
		try {
			holder.bind(record);
		} catch (Exception e) {
		}
		return v;
	}

}
