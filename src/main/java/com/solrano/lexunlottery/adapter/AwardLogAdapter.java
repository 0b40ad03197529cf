/*
 * Binds award log entries to rows of lottery_award_log_item, showing avatar, nickname, gift name
 * and time. getView inflates a row only when no recycled view is offered. It caches the row's four
 * child views in a ViewHolder stored as the view's tag and otherwise reuses that holder. Avatars
 * load asynchronously through the shared ImageLoader instance, using the caller's options when
 * they are given.
 */
package com.solrano.lexunlottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.lexunlottery.LotteryIds;
import com.solrano.lexunlottery.LotteryLayouts;

import java.util.List;

/**
 * 抽奖记录/获奖名单列表: 头像、昵称、奖品、时间。列表由调用者持有, 改变后调用notifyDataSetChanged。
 */
public class AwardLogAdapter extends BaseAdapter {

	private final Context context;
	private final List<AwardLogBean> list;
	private final DisplayImageOptions options;

	/**
	 * @param options 头像的显示参数, 为null时用默认参数
	 */
	public AwardLogAdapter(Context context, List<AwardLogBean> list, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view has no position to request from getView
		// or getItem.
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
		// Recycled rows carry their holder as a tag, so the findViewById lookups run only once per
		// inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LotteryLayouts.lottery_award_log_item, parent, false);
			holder = new ViewHolder();
			holder.headView = (ImageView) convertView.findViewById(LotteryIds.lottery_log_img_head);
			holder.nickView = (TextView) convertView.findViewById(LotteryIds.lottery_log_text_nick);
			holder.giftView = (TextView) convertView.findViewById(LotteryIds.lottery_log_text_gift);
			holder.timeView = (TextView) convertView.findViewById(LotteryIds.lottery_log_text_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AwardLogBean bean = list.get(position);
		// Null or empty fields are written as empty text, which also clears values left behind by
		// a recycled row.
		holder.nickView.setText(TextUtils.isEmpty(bean.nick) ? "" : bean.nick);
		holder.giftView.setText(TextUtils.isEmpty(bean.giftname) ? "" : bean.giftname);
		// Only a positive addtime is formatted with the yyyy-MM-dd HH:mm pattern. A value of 0 or
		// less leaves the time blank.
		holder.timeView.setText(bean.addtime > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", bean.addtime) : "");
		if (!TextUtils.isEmpty(bean.headimg)) {
			// Exceptions from ImageLoader, such as one thrown when the instance is not yet
			// configured, are printed, and the row is still returned.
			try {
				if (options != null) {
					ImageLoader.getInstance().displayImage(bean.headimg, holder.headView, options);
				} else {
					ImageLoader.getInstance().displayImage(bean.headimg, holder.headView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView headView;
		TextView nickView;
		TextView giftView;
		TextView timeView;
	}
}
