/*
 * Supplies a list view with reply floors: each row shows the replier's nickname, a floor number
 * taken from the row position, and rich content built by RichContentBuilder using the adapter's
 * executor. setList must run before rows are drawn, since it also fetches the inflater that
 * getView uses. The add and insert methods change the given list in place, and the screen shows
 * those changes only after update. Rows are recycled, with a Holder kept as each row's tag.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.sjgslib.bean.RlyBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 回复楼层
 * @class com.solrano.fleamarket.adapter.ReplyFloorAdapter.java
 */
public class ReplyFloorAdapter extends BaseAdapter {
	private List<RlyBean> list; 
	private LayoutInflater mInflater;
	private Context context; 
	List<RlyBean> all_list;
	boolean isshowAll = true;
	private ExecutorService pool;
	
	/**
	 * This constructor gives the adapter its own pool of 3 threads, which end when idle, since no
	 * screen shuts it down. The other constructor uses the caller's pool, which may be null.
	 */
	public ReplyFloorAdapter(Context _context) { 
		// Runs the two-argument constructor with a null pool first, then replaces that null with
		// the pool built below.
		this(_context,null);
		ThreadPoolExecutor ownPool = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		ownPool.allowCoreThreadTimeOut(true);
		pool = ownPool;
	}
	
	public ReplyFloorAdapter(Context _context,ExecutorService _pool) { 
		super();
		context = _context;
		pool = _pool;
	}
	
	public void setList(List<RlyBean> _list) {
		list = _list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void update() {
		 super.notifyDataSetChanged();
	}
	
	public void insert(RlyBean info, int location) {
		// Does nothing while no list is set; like add, it does not redraw the view.
		if (list != null)
			list.add(location, info);
	}
	
	public void add(RlyBean info) {
		if (list != null)
			list.add(info);
	}
	
	public void add(List<RlyBean>_list) {
		if (_list != null && _list.size() > 0 && list != null) {
			for (RlyBean info : _list) {
				add(info);
			}
		}
	}
	
	public int getCount() {
		// Zero before setList, so no row is requested before the inflater exists.
		return list == null ? 0 : list.size();
	}

	public RlyBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public  View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.flea_market_message_floor_item, null);
			holder.nick = (TextView) convertView
					.findViewById(R.id.reply_floor_nickname);
			holder.floorid = (TextView) convertView
					.findViewById(R.id.reply_floor_id);
			holder.layout = (ViewGroup)convertView.findViewById(R.id.layout_head);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		RlyBean info = getItem(position);
		if (info != null) {
			holder.nick.setText(info.nick);
			// Floors count from one: position 0 shows 1.
			holder.floorid.setText("" + ( position + 1));
			
			
			 ViewGroup root = (ViewGroup) convertView;
			 // Every child but the head layout is dropped, so content left by a recycled row is
			 // cleared before this entry's content is appended.
			 root.removeAllViewsInLayout();
			 root.addView(holder.layout);
			 RichContentBuilder.buildContent(pool,context, "", info.contentlist, root,2,null);
		}
 
		return convertView;
	}

	class Holder {
		TextView content;
		TextView nick;
		TextView floorid;
		ViewGroup layout;
	}

}
