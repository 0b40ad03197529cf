/*
 * Shows a read-only list of SignItemBean entries, each as a title and an HTML-formatted message.
 * setItems only replaces the list reference, so the caller must call notifyDataSetChanged for the
 * ListView to see it. Rows reuse a SignDetailViewHolder from the view tag.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.SignItemBean;

import java.util.List;

public class SignDetailAdapter extends BaseAdapter{
	private List<SignItemBean> items;
	private LayoutInflater inflater;
	private Context context;
	
	public SignDetailAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public SignItemBean getItemAt(int position) {
		return this.items.get(position);
	}

	public void setItems(List<SignItemBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested before setItems.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		SignDetailViewHolder holder;
		if (v == null) {
			holder = new SignDetailViewHolder(this);
			v = inflater.inflate(R.layout.flea_mine_detail_item, null);
			holder.titleView = (TextView) v.findViewById(R.id.flea_text_id_res_deatil_title);
			holder.contentView=(TextView) v.findViewById(R.id.flea_text_id_res_deatil_content);
			v.setTag(holder);
		} else {
			holder = (SignDetailViewHolder) v.getTag();
		}
		SignItemBean bean = this.getItemAt(position);
		// A null bean leaves a recycled row showing its previous title and message.
		if(bean != null){
			holder.titleView.setText(bean.title);
			// Html.fromHtml turns the outmsg markup into styled text, and LinkMovementMethod makes
			// any links in it clickable.
			holder.contentView.setText(Html.fromHtml(bean.outmsg));
			holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return v;
	}

}
