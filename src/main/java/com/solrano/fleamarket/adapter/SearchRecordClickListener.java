package com.solrano.fleamarket.adapter;

import android.view.View;

/**
 * Forwards a row click to the adapter's selectListener with holder.record, read at click time so a
 * recycled row reports its latest record.
 */
class SearchRecordClickListener implements View.OnClickListener {
	final SearchRecordViewHolder holder;

	SearchRecordClickListener(SearchRecordViewHolder holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		try{
			if(holder.adapter.selectListener != null)
				holder.adapter.selectListener.onSearchRecordSelected(holder.record);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
