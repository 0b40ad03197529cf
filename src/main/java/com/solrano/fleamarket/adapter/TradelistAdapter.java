/*
 * Binds a list of TopicBean posts to ListView rows, showing up to three preview pictures taken
 * from the '|'-separated newprevpath, or the description text when there are none. setList must
 * run before any row is drawn, because it obtains the inflater that getView uses; it also records
 * the topic ids in keylist so that add skips topics already present. Added items go straight into
 * the list given to setList and appear only after update is called. Each row opens TradeDetailAct
 * for its topic on tap and shows the author, reads, replies, address, a category or pin tag on the
 * title, and an age taken from the time field that setOrderBy selects.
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

public class TradelistAdapter extends BaseAdapter {
	private List<TopicBean> list = null;
	private LayoutInflater mInflater;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Used as a set of topic ids already in the list; the values are always null and only the keys
	 * are read.
	 */
	private Map<Integer, Object> keylist;
	private ListView listview;
	private Resources resources = null;
	private Context context;
	private Activity act;
	
	/**
	 * When 1, rows show the age of rlydate; any other value uses credate.
	 */
	private int orderby;

	/**
	 * The context must be an Activity, since it is cast here and later used for the row transition
	 * animation.
	 */
	public TradelistAdapter(Context _context, ListView _listview) {
		context = _context;
		act = (Activity) context;
		listview = _listview;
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
		// The inflater is only obtained here, so setList must be called before getView inflates
		// any row.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null or empty list returns before keylist is cleared, so ids from the previous list
		// stay recorded.
		if (_list == null || _list.size() <= 0) {

			return;
		}
		keylist.clear();
		for (int i = 0; i < _list.size(); i++) {
			TopicBean tb = _list.get(i);
			// Null entries and repeated ids are skipped only in keylist; the list itself is
			// untouched, so ids 5, 7, 5 give three rows but keylist holds 5 and 7.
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
		// A topic whose id is already recorded is dropped, so a page that overlaps earlier results
		// adds only its new topics.
		if (keylist.containsKey(info.topicid))
			return;
		keylist.put(info.topicid, null);
		// Appends to the same list object given to setList; the rows change only after update is
		// called.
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
			// Each item goes through the single-item add, so duplicates inside _list are dropped
			// too: ids 3, 3, 4 append only 3 and 4.
			add(info);
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public TopicBean getItem(int position) {
		// Throws if no list has been set or the position is out of range.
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
			// A new listener is set on every bind so a recycled row opens the topic it now shows.
			rl.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					int topicid = info.topicid;
					Intent intent = new Intent(context,TradeDetailAct.class);
					intent.putExtra("topicid", topicid);
					intent.putExtra("from", 1);
					context.startActivity(intent);
					act.overridePendingTransition(R.anim.slide_in_right, android.R.anim.slide_out_right);
				}
			});
		}
		
		
		// A recycled row may still show the previous topic's pictures, so all three are reset to
		// the placeholder before new loads start.
		holder.pic.setImageResource(R.drawable.default_show_pic);
		holder.pic_two.setImageResource(R.drawable.default_show_pic);
		holder.pic_three.setImageResource(R.drawable.default_show_pic);
		ImageLoader.getInstance().displayImage(info.headimg,holder.user_image,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.picture_default_large_img));
		holder.user_name.setText(info.nick);
		String str = info.newprevpath;
		if (!TextUtils.isEmpty(str)) {
			// Splitting on the literal '|' turns "a.jpg|b.jpg" into two paths, which fill the
			// first two slots.
			String[] pics = getPaths(str);
			holder.piclayout.setVisibility(View.VISIBLE);
			holder.conten_text.setVisibility(View.GONE);
			// Unused slots are INVISIBLE rather than GONE, so the shown pictures keep their
			// positions.
			if(pics.length == 1){
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic_two.setVisibility(View.INVISIBLE);
				holder.pic_three.setVisibility(View.INVISIBLE);
				
			
				ImageLoader.getInstance()
				.displayImage(
						pics[0],
						holder.pic,
						ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
			}else if(pics.length == 2){
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic_two.setVisibility(View.VISIBLE);
				holder.pic_three.setVisibility(View.INVISIBLE);

				ImageLoader.getInstance()
						.displayImage(pics[0],holder.pic,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
				ImageLoader.getInstance().displayImage(pics[1],holder.pic_two,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
			}else if(pics.length >= 3){
				holder.pic.setVisibility(View.VISIBLE);
				holder.pic_two.setVisibility(View.VISIBLE);
				holder.pic_three.setVisibility(View.VISIBLE);
			 
				ImageLoader.getInstance()
						.displayImage(pics[0],holder.pic,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
				ImageLoader.getInstance().displayImage(pics[1],holder.pic_two,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
				ImageLoader.getInstance().displayImage(pics[2],holder.pic_three,ImageLoaderUtil.getPubliImgOptionsLoading(R.drawable.default_show_pic));
			}
			
		} else {
			holder.piclayout.setVisibility(View.GONE);
			holder.conten_text.setVisibility(View.VISIBLE);
			holder.conten_text.setText(info.descrip);
		}

		Drawable drawable = null;
		boolean huati = false;
		// Each listed cid picks a tag icon for the title; 21 and every unlisted cid set huati,
		// which later hides the address.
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
		case 15:
			drawable = resources.getDrawable(R.drawable.ico_tag_huodong_img);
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
		// Counts are made into strings by concatenation, because an int passed to setText is read
		// as a string resource id.
		holder.flea_market_chakan_id.setText(info.readtotal+ "");
		holder.flea_market_huifu_id.setText(info.rlycount + "");
		holder.title.setText(info.title);
		
		if (!TextUtils.isEmpty(info.addr)) {
			holder.location.setText(info.addr);
			holder.location.setVisibility(View.VISIBLE);
			holder.location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_location_small_img,0,0,0);
		} else {
			// Text and icon are cleared as well, since a recycled row may still hold the previous
			// address.
			holder.location.setVisibility(View.GONE);
			holder.location.setText("");
			holder.location.setCompoundDrawables(null, null, null, null);
		}
		long date = 0;
		if(orderby == 1) {
			// Integer division by 1000 before formatting, so 1999 becomes 1.
			date = info.rlydate/1000l;
		} else {
			date = info.credate/1000l;
		}
		holder.publishtime.setText(SystemUtil.getInterval(SystemUtil.TimeStamp2Date(date)));
		// Runs after the address step and overrides its visibility: huati rows keep the space but
		// hide the address, and other rows become VISIBLE even when the address was empty.
		if (huati) {
			holder.location.setVisibility(View.INVISIBLE);
			holder.location.setCompoundDrawables(null, null, null, null);
		} else {
			holder.location.setVisibility(View.VISIBLE);
		}
		// setCompoundDrawables draws nothing useful without bounds, so the category icon gets its
		// intrinsic size first; pinned topics get the pin icon from SystemUtil below instead.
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
	 * Returns null for an empty string; otherwise split drops trailing empty parts, so "a|b|"
	 * gives two paths.
	 */
	private String[] getPaths(final String paths) {
		if (!TextUtils.isEmpty(paths)) {
			String[] pathsarray = paths.split("\\|");
			return pathsarray;
		}
		return null;
	}
	
	/**
	 * Views of one row, found once at inflation and stored as the row's tag.
	 */
	private class Holder {
		ImageView pic;
		ImageView pic_two;
		ImageView pic_three;
		ImageView user_image;
		TextView title;
		TextView location;
		TextView user_name;
		TextView publishtime;
		TextView conten_text;
		TextView flea_market_huifu_id;
		TextView flea_market_chakan_id;
		View piclayout;
	
	}

}
