/*
 * Shows a list of TopicExBean images, one ImageView per row, loaded through the ImageLoader
 * singleton with a default placeholder drawable. setList must be called before the list is drawn,
 * because it both sets the data and obtains the LayoutInflater that getView uses. The add methods
 * append to the current list without any redraw. update() calls notifyDataSetChanged so that the
 * list view picks up the changes.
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
import com.solrano.fleamarket.task.AsyncImageLoader;
import com.solrano.fleamarket.util.ImageLoaderUtil;
import com.solrano.sjgslib.bean.TopicExBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DetailExlistAdapter extends BaseAdapter {
	private List<TopicExBean> list;
	private LayoutInflater mInflater;
	private Context context;
	private AsyncImageLoader asyncImageLoader;
	private Map<String, String> loadingImage = null;
	private ExecutorService pool;

	public DetailExlistAdapter(Context _context, ExecutorService _pool) {
		this.context = _context;
		this.asyncImageLoader = new AsyncImageLoader(true);
		this.pool = _pool;
		loadingImage = new HashMap<String, String>();

	}

	/**
	 * Stores the caller's list itself, so later add calls write into that same list.
	 */
	public void setList(List<TopicExBean> _list) {
		this.list = _list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void update() {
		super.notifyDataSetChanged();
	}

	/**
	 * Ignored until setList has supplied a list.
	 */
	public void add(TopicExBean info) {
		if (list != null) {
			list.add(info);
		}
	}

	public void add(List<TopicExBean> _list) {
		// Returns early for null or empty input, or when no list is set yet.
		if ((_list == null) || (_list.size() <= 0) || (list == null)) {
			return;
		}
		for (TopicExBean info : _list) {
			add(info);
		}
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public TopicExBean getItem(int postion) {
		return list.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater
					.inflate(R.layout.detail_exlist_image, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.detail_exlist_image_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TopicExBean info = getItem(position);
		ImageView imageview = holder.img;
		// When the preview path is empty, actpath is copied into the bean's prevpath. This changes
		// the bean, so later binds read that value directly.
		if (TextUtils.isEmpty(info.prevpath)) {
			info.prevpath = info.actpath;
		}
		String imageUrl = info.prevpath;
		if (info != null) {
			Log.v("HTTP", String.valueOf(imageUrl));
			ImageLoader.getInstance().displayImage(imageUrl, imageview,
					ImageLoaderUtil
							.getPubliImgOptionsLoading(R.drawable.default_show_pic));
		}
		// Scale type and padding are reapplied on every bind. setPadding takes pixels, so there
		// are 8 px on the left and right.
		imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageview.setPadding(8, 0, 8, 0);

		return convertView;
	}

	public class Holder {
		ImageView img;

	}
}
