/*
 * Lists friends for red envelope sending: each row shows an avatar, the nick and the friend id,
 * and its button is enabled, with the friend bean as its tag, only when issend is 1. A view holder
 * kept in the row tag avoids repeated lookups, and the listener set through
 * setOnItemButtonClickListener goes on enabled buttons so it can read the friend from the tag.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.sjgslib.bean.BonusFriendBean;

import java.util.List;

public class TopicItemBinder extends BaseAdapter {
	/**
	 * The list is public so callers can change it in place, and getCount reads its size live, so
	 * it must not be null.
	 */
	public List<BonusFriendBean> friends;
	public Context context;
	private View.OnClickListener clickListener;

	public TopicItemBinder(Context context, List<BonusFriendBean> friends) {
		this.friends = friends;
		this.context = context;
	}

	/**
	 * 设置item子视图的点击监听
	 * 
	 * @param listener
	 */
	public void setOnItemButtonClickListener(View.OnClickListener listener) {
		// Call this before rows are drawn, because rows bound earlier keep a null listener until
		// they are redrawn.
		clickListener = listener;
	}

	@Override
	public int getCount() {
		System.out.println(friends.size() + "  =getCount.......");
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println(position + "  getview.......");
		TopicItemHolder hodler = null;
		if (convertView != null) {
			hodler = (TopicItemHolder) convertView.getTag();
		} else {// 初始化数据，不用频繁去获取控件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newyear_redenvelope_item, null);
			hodler = new TopicItemHolder(this);
			hodler.imageView = (ImageView) convertView
					.findViewById(R.id.newyear_redenvelope_img_id);
			hodler.titleText = (TextView) convertView
					.findViewById(R.id.newyear_redenvelope_name_id);
			hodler.timeText = (TextView) convertView
					.findViewById(R.id.newyear_redenvelope_id_id);
			hodler.actionButton = (Button) convertView
					.findViewById(R.id.newyear_redenvelope_btn_id);
			convertView.setTag(hodler);
		}

		BonusFriendBean ztItem = friends.get(position);
		if (ztItem != null) {
			// An empty headimg skips loading, which leaves the recycled image in place.
			if (!TextUtils.isEmpty(ztItem.headimg)) {
				ImageLoader.getInstance().displayImage(ztItem.headimg, hodler.imageView,
						ImageOptions.cacheOptions);
			}
			hodler.titleText
					.setText(TextUtils.isEmpty(ztItem.nick) ? "" : ztItem.nick);
			hodler.timeText.setText(String.valueOf(ztItem.friendid));
			// 按钮的状态 发送红包状态：0已发，1未发,
			if (ztItem.issend == 1) {
				hodler.actionButton.setTag(ztItem);
				hodler.actionButton.setOnClickListener(clickListener);
				hodler.actionButton.setClickable(true);
				hodler.actionButton.setSelected(false);
			} else {
				hodler.actionButton.setClickable(false);
				hodler.actionButton.setSelected(true);
			}
		}

		return convertView;
	}

}
