/*
 * Binds merchant entries to grid cells of lottery_merchant_item, showing a logo and a name. Like
 * the award log adapter, getView inflates only when no recycled view is offered and keeps the two
 * child views in a ViewHolder tag. Logos load asynchronously through the shared ImageLoader, using
 * the caller's options if they are not null.
 */
package com.solrano.lexunlottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.clientaward.bean.MerchantBean;
import com.solrano.lexunlottery.LotteryIds;
import com.solrano.lexunlottery.LotteryLayouts;

import java.util.List;

/**
 * 合作商家格子: 图标与名称。列表由调用者持有, 改变后调用notifyDataSetChanged。
 */
public class MerchantAdapter extends BaseAdapter {

	private final Context context;
	private final List<MerchantBean> list;
	private final DisplayImageOptions options;

	/**
	 * @param options 图标的显示参数, 为null时用默认参数
	 */
	public MerchantAdapter(Context context, List<MerchantBean> list, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The tag set here lets recycled cells skip inflation and the lookups of their child
		// views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LotteryLayouts.lottery_merchant_item, parent, false);
			holder = new ViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(LotteryIds.lottery_merchant_img_logo);
			holder.nameView = (TextView) convertView.findViewById(LotteryIds.lottery_merchant_text_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MerchantBean bean = list.get(position);
		// A missing name becomes empty text, overwriting any name left in a recycled cell.
		holder.nameView.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		if (!TextUtils.isEmpty(bean.logo)) {
			// A failed image request is printed and ignored, so the cell still shows its name.
			try {
				if (options != null) {
					ImageLoader.getInstance().displayImage(bean.logo, holder.logoView, options);
				} else {
					ImageLoader.getInstance().displayImage(bean.logo, holder.logoView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView logoView;
		TextView nameView;
	}
}
