/*
 * Shows bonus envelopes in a list, with rows inflated from the closed or opened envelope layout
 * according to openState. Each row's title names the giver. Its button either shows an opened
 * bonus's good name with click handling removed, or, for an unopened bonus, shows the layout's own
 * button text. In that case it forwards clicks to the listener from setClickListener, with the
 * bonus as the button's tag.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.sjgslib.bean.BonusBean;

import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter {

	public List<BonusBean> bonuses;
	public Context context;
	private View.OnClickListener clickListener;

	// =0 关闭状态红包,=1 打开状态红包
	private int openState = 0;

	public RedEnvelopeAdapter(Context context, List<BonusBean> bonuses) {
		this.bonuses = bonuses;
		this.context = context;
	}

	/**
	 * Only rows inflated after this call use the new layout; recycled rows keep the layout they
	 * were built with.
	 */
	public void setOpenState(int openState) {
		this.openState = openState;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		System.out.println(bonuses.size() + "  =getCount.......");

		// bonuses must be non-null here, since the constructor stores it as given.
		return bonuses.size();
	}


	@Override
	public Object getItem(int position) {
		return bonuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println(position + "  getview.......");

		ItemButtonViewHolder holder;

		View view = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			if (openState == 0) {
				view = inflater.inflate(R.layout.newyear_closeredenvelope_item, null);
				holder = new ItemButtonViewHolder(this);
				holder.titleView = (TextView) view.findViewById(R.id.newyear_closeredenvelope_title_id);
				holder.actionButton = (Button) view.findViewById(R.id.newyear_closeredenvelope_open_id);
			} else {
				view = inflater.inflate(R.layout.newyear_openredenvelope_item, null);
				holder = new ItemButtonViewHolder(this);
				holder.titleView = (TextView) view.findViewById(R.id.newyear_closeredenvelope_title_id);
				holder.actionButton = (Button) view.findViewById(R.id.newyear_closeredenvelope_fen_id);
			}

			// Keeps the layout's original button text under a tag key. A recycled row can then
			// restore it for an unopened bonus after it has shown a good name.
			holder.actionButton.setTag(R.id.newyear_closeredenvelope_title_id, holder.actionButton.getText());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemButtonViewHolder) view.getTag();
		}

		BonusBean bonus = bonuses.get(position);
		if (bonus != null) {
			// An empty nick is replaced in the bean itself by the id, so giver 42 with no nick is
			// titled 42(42)赠送的红包.
			bonus.opusernick = (TextUtils.isEmpty(bonus.opusernick)) ? String.valueOf(bonus.opuserid) : bonus.opusernick;
			String name = bonus.opusernick + "(" + String.valueOf(bonus.opuserid) + ")赠送的红包";

			holder.titleView.setText(name);

			// For isopen 1 the button only shows the good name, and clearing its tag and listener
			// keeps clicks from reaching the listener. Values other than 0 and 1 leave the button
			// as the recycled row had it.
			if (bonus.isopen == 1) {
				holder.actionButton.setText(TextUtils.isEmpty(bonus.goodname)?"":bonus.goodname);
				holder.actionButton.setTag(null);
				holder.actionButton.setOnClickListener(null);
			} else if (bonus.isopen==0){
				holder.actionButton.setText((CharSequence) holder.actionButton.getTag(R.id.newyear_closeredenvelope_title_id));
				// The listener gets the bonus back from the button's tag.
				holder.actionButton.setTag(bonus);
				holder.actionButton.setOnClickListener(clickListener);
			}
		}

		return view;
	}
}
