/*
 * Shows topic images as rows. Universal Image Loader loads each image from the topic's preview
 * path into a center-cropped ImageView. Until setTopics is called, getCount reports 0. setTopics
 * also creates the inflater that getView uses, so rows are built only after that call.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.sjgslib.bean.TopicExBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class TopicImageAdapter extends BaseAdapter {

	private List<TopicExBean> topics;
	private LayoutInflater inflater;
	private Map<String, String> urlCache = null;
	private Context context;
	private ExecutorService executor;

	public TopicImageAdapter(Context context, ExecutorService executor) {
		super();
		this.context = context;
		this.executor = executor;
		urlCache = new HashMap<String, String>();
	}

	/**
	 * Throws if called before setTopics or with a position out of range.
	 */
	public TopicExBean getTopic(int position) {
		return topics.get(position);
	}

	public void setTopics(List<TopicExBean> topics) {
		this.topics = topics;
		// The inflater is created here rather than in the constructor, so no row can be inflated
		// before data arrives.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return topics == null ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return getTopic(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageViewHolder holder;

		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = inflater.inflate(R.layout.detail_exlist_image, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.detail_exlist_image_item);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		TopicExBean topic = getTopic(position);
		ImageView imageView = holder.imageView;

		String url = null;
		// A topic with an empty preview path gets its actpath copied into prevpath on the bean
		// itself, so later binds use that value directly.
		if (TextUtils.isEmpty(topic.prevpath)) {
			topic.prevpath = topic.actpath;
		}
		url = topic.prevpath;
		if (topic != null) {
			Log.v("HTTP", String.valueOf(url));
			// Loads asynchronously, with options built by ImageOptions.getSizedOptions around the
			// default_show_pic drawable.
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageOptions.getSizedOptions(R.drawable.default_show_pic));
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Sets 8 raw pixels, not dp, of left and right padding again on each bind.
		imageView.setPadding(8, 0, 8, 0);
		return convertView;
	}

}
