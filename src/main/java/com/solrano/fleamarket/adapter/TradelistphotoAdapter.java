/*
 * Binds TopicBean posts to the same row layout but shows at most one preview picture, loaded from
 * the whole prevpath string, and never the description text. setList must run before rows are
 * drawn, since it obtains the inflater, and it records topic ids in keylist so that add skips
 * topics already present. Added items go into the caller's list and appear after update. Each row
 * opens TradeDetailAct for its topic on tap and shows the author, reads, replies, address, a
 * category or pin tag and an age based on the time field setOrderBy selects.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.fleamarket.task.AsyncImageLoader;
import com.solrano.fleamarket.util.ImageLoaderUtil;
import com.solrano.fleamarket.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradelistphotoAdapter extends BaseAdapter {
	private List<TopicBean> list = null;
	private LayoutInflater mInflater;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Keys are the topic ids already in the list; the values stay null.
	 */
	private Map<Integer, Object> keylist;
	private ListView listview;
	private Resources resources = null;
	private Context context;
	private Activity activity;
	 
		/*排序标识符*/
	private int orderby;

	/**
	 * Requires an Activity context: the cast fails otherwise, and the activity runs the row
	 * transition.
	 */
	public TradelistphotoAdapter(Context _context, ListView _listview) {
		context = _context;
		listview = _listview;
		activity = (Activity) _context;
		asyncImageLoader = new AsyncImageLoader(true);
		resources = context.getResources();
		keylist = new HashMap<Integer, Object>();
	}
	
	public void setOrderBy(int _orderby) {
		orderby = _orderby;
	}
	
	/**
	 * 设置列表数据
	 * 
	 * @param _list
	 */
	public void setList(List<TopicBean> _list) {
		list = _list;
		// getView inflates with this, so setList must come before the list is drawn.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Null or empty input returns early and leaves the previous ids in keylist.
		if (_list == null || _list.size() <= 0) {

			return;
		}
		keylist.clear();
		for (int i = 0; i < _list.size(); i++) {
			TopicBean tb = _list.get(i);
			// Only keylist is deduplicated; a list holding id 9 twice still shows two rows.
			if (tb == null || keylist.containsKey(tb.topicid)) {
				continue;
			}
			keylist.put(tb.topicid, null);
		}
	}

	/**
	 * 刷新列表
	 */
	public void update() {
		super.notifyDataSetChanged();
	}

	/**
	 * 添加一项数据
	 * 
	 * @param info
	 */
	public void add(TopicBean info) {
		if (list == null)
			return;
		if (info == null)
			return;
		// Skips a recorded topic, so overlapping pages add only new topics.
		if (keylist.containsKey(info.topicid))
			return;
		keylist.put(info.topicid, null);
		// Changes the caller's list in place; call update to redraw.
		list.add(info);
	}

	/**
	 * 添加列表数据
	 * 
	 * @param _list
	 */
	public void add(List<TopicBean> _list) {
		if (_list == null || _list.size() <= 0)
			return;
		if (list == null)
			return;
		for (TopicBean info : _list) {
			// Reuses the single-item checks, so ids 3, 3, 4 append only 3 and 4.
			add(info);
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public TopicBean getItem(int position) {
		// Needs a list from setList and a position below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.flea_market_vicinity_item_new, null);
			holder = new Holder();
			holder.pic = (ImageView) convertView.findViewById(R.id.market_shown_pic);
			holder.pic_two = (ImageView) convertView.findViewById(R.id.market_shown_pic_two);
			holder.pic_three = (ImageView) convertView.findViewById(R.id.market_shown_pic_three);
			holder.conten_text = (TextView) convertView.findViewById(R.id.flea_market_conten_text);
			holder.flea_market_chakan_id = (TextView) convertView.findViewById(R.id.flea_market_chakan_id);
			holder.flea_market_huifu_id = (TextView) convertView.findViewById(R.id.flea_market_huifu_id);
			holder.title = (TextView) convertView
					.findViewById(R.id.market_goods_description);
			holder.location = (TextView) convertView
					.findViewById(R.id.goods_location_id);
			holder.publishtime = (TextView) convertView
					.findViewById(R.id.item_information_published);
			holder.piclayout = (View)convertView.findViewById(R.id.market_shown_pic_layou_id);
			holder.user_image = (ImageView)convertView.findViewById(R.id.flea_market_user_image_id);
			holder.user_name = (TextView)convertView.findViewById(R.id.flea_market_user_name_id);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		final TopicBean info = getItem(position);
		if (info == null) {
			return convertView;
		}
		View rl = (View)convertView.findViewById(R.id.tradelist_item);
		if(rl != null){
			// Reattached on each bind so a recycled row opens the topic it now holds.
			rl.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					int topicid = info.topicid;
					Intent intent = new Intent(context,TradeDetailAct.class);
					intent.putExtra("topicid", topicid);
					intent.putExtra("from",1);
					context.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, android.R.anim.slide_out_right);
				}
			});
		}
		
		
		// Clears pictures left from the row's previous topic before loading.
		holder.pic.setImageResource(R.drawable.default_show_pic);
		holder.pic_two.setImageResource(R.drawable.default_show_pic);
		holder.pic_three.setImageResource(R.drawable.default_show_pic);
		ImageLoader.getInstance().displayImage(info.headimg,holder.user_image,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.picture_default_large_img));
		holder.user_name.setText(info.nick);
		// prevpath is passed whole as one image address without splitting, so only the first slot
		// is filled.
		String str = info.prevpath;
		if (!TextUtils.isEmpty(str)) {
			holder.piclayout.setVisibility(View.VISIBLE);
			holder.pic.setVisibility(View.VISIBLE);
			holder.pic_two.setVisibility(View.INVISIBLE);
			holder.pic_three.setVisibility(View.INVISIBLE);
			// The description stays hidden in both branches, so rows show the title and at most
			// one picture.
			holder.conten_text.setVisibility(View.GONE);
	    	ImageLoader.getInstance()
					.displayImage(
							str,
							holder.pic,
							ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
			
		} else {
			// Without a picture the whole picture area collapses.
			holder.piclayout.setVisibility(View.GONE);
			holder.conten_text.setVisibility(View.GONE);
		}

		Drawable drawable = null;
		boolean huati = false;
		// cid 15 is not listed here, so it takes the default icon with huati set.
		switch (info.cid) {
		case 25:
			drawable = resources.getDrawable(R.drawable.ico_tag_gou_img);
			break;
		case 26:
			drawable = resources.getDrawable(R.drawable.ico_tag_shou_img);
			break;
		case 27:
			drawable = resources.getDrawable(R.drawable.ico_tag_huan_img);
			break;
		case 37:
			drawable = resources.getDrawable(R.drawable.ico_tag_qiuzhi_img);
			break;
		case 28:
			drawable = resources.getDrawable(R.drawable.ico_tag_jianzheng_img);
			break;
		case 38:
			drawable = resources.getDrawable(R.drawable.ico_tag_zhaopin_img);
			break;
		case 21:
			drawable = resources.getDrawable(R.drawable.ico_tag_huati_img);
			huati = true;
			break;
		default:
			drawable = resources.getDrawable(R.drawable.ico_tag_huati_img);
			huati = true;
			break;
		}
		// Concatenation makes strings; a bare int would be read as a resource id.
		holder.flea_market_chakan_id.setText(info.readtotal+ "");
		holder.flea_market_huifu_id.setText(info.rlycount + "");
		holder.title.setText(info.title);

		if (!TextUtils.isEmpty(info.addr)) {
			holder.location.setText(info.addr);
			holder.location.setVisibility(View.VISIBLE);
			holder.location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_location_small_img,0,0,0);
		} else {
			// Clears leftover address text and icon from a recycled row.
			holder.location.setVisibility(View.GONE);
			holder.location.setText("");
			holder.location.setCompoundDrawables(null, null, null, null);
		}
		long date = 0;
		if(orderby == 1) {
			// Integer division by 1000 before formatting: 2500 becomes 2.
			date = info.rlydate/1000l;
		} else {
			date = info.credate/1000l;
		}
		holder.publishtime.setText(SystemUtil.getInterval(SystemUtil.TimeStamp2Date(date)));
		// Overrides the address visibility set above: huati rows hide it but keep its space,
		// others show it even when empty.
		if (huati) {
			holder.location.setVisibility(View.INVISIBLE);
			holder.location.setCompoundDrawables(null, null, null, null);
		} else {
			holder.location.setVisibility(View.VISIBLE);
		}
		// The category icon needs explicit bounds for setCompoundDrawables, hence its intrinsic
		// size; pinned topics get the pin icon from SystemUtil instead.
		if (info.istop <= 0) {
			if (drawable != null) {
				drawable.setBounds(0, 0,
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				holder.title.setCompoundDrawables(drawable, null, null,
						null);
			} else {
				holder.title.setCompoundDrawables(null, null, null, null);
			}
		}
		   //设置置顶状态显示
	    if(info.istop>0){
	    	 SystemUtil.setCompoundDrawables(context, holder.title, R.drawable.ace_ico_item_label_ding_img,
	    			 1);
	    }
		return convertView;
	}

	/**
	 * Splits on a literal '|' and returns null for empty input.
	 */
	private String[] getPaths(final String paths) {
		if (!TextUtils.isEmpty(paths)) {
			String[] pathsarray = paths.split("\\|");
			return pathsarray;
		}
		return null;
	}

	/**
	 * Row views cached at inflation and stored as the row's tag.
	 */
	private class Holder {
		ImageView pic;
		ImageView pic_two;
		ImageView pic_three;
		ImageView user_image;
		TextView title;
		TextView location;
		TextView user_name;
		TextView distance;
		TextView publishtime;
		TextView conten_text;
		TextView flea_market_huifu_id;
		TextView flea_market_chakan_id;
		View piclayout;
	
	}

}
