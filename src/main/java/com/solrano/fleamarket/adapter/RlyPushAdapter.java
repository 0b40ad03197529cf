/*
 * Lists replies pushed to the user, showing each replier's nick, avatar, time, the quoted text and
 * the reply. Each newly inflated row gets a HomeListItemBean bound to the shared executor and the
 * row's avatar view. That bean is kept in loadItems, so loadVisibleItems can later start loads
 * only for rows near the visible range. On each bind the bean's position and URL are reset, and
 * the load starts at once only after setAutoLoadFirstPage(true). setData replaces the list without
 * notifying the view; refresh does the notifying.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.HomeListItemBean;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.RlyPushBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 跟帖回复 适配器
 */
public class RlyPushAdapter extends BaseAdapter {

	private Activity activity;

	private List<RlyPushBean> pushList = null;

	private LayoutInflater inflater;

	private float scale = 1;

	private ExecutorService executor;

	/**
	 * Keys are the replier id followed directly by the reply id, with no separator; every value
	 * stored is null.
	 */
	private Map<String, Object> loadedKeys;// 数据源key

	/**
	 * One bean is added per inflated row view and none is ever removed, so its size follows the
	 * number of created views, not list entries.
	 */
	private List<HomeListItemBean> loadItems = new ArrayList<HomeListItemBean>();

	Handler messageHandler;

	/**
	 * When true, getView starts each avatar load itself instead of waiting for loadVisibleItems.
	 */
	boolean autoLoadFirstPage = false;

	public RlyPushAdapter(Activity ctx, List<RlyPushBean> list, ExecutorService pool) {
		// 设置上下文
		activity = ctx;
		pushList = list;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		executor = pool;
		loadedKeys = new HashMap<String, Object>();
	}

	/**
	 * 根据位置,获取实体信息
	 * 
	 * @param position
	 * @return
	 */
	public RlyPushBean getBean(int position) {
		return pushList.get(position);
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// 重新刷新数据
		super.notifyDataSetChanged();
	}

	/**
	 * 设置消息处理
	 * 
	 * @param handler
	 */
	public void setMessageHandler(Handler handler) {
		messageHandler = handler;
	}

	/**
	 * 开始加载可见项,包含前后各2项
	 */
	public void loadVisibleItems(ListView listView) {
		try {
			if (listView != null && loadItems.size() > 0) {
				// 获取列表可见开始项和可见结束项
				int start = listView.getFirstVisiblePosition() - 2;
				int end = listView.getLastVisiblePosition() + 2;
				// 检测范围
				if (start < 0) {
					start = 0;
				}
				if (pushList != null && end >= pushList.size()) {
					end = pushList.size() - 1;
				}
				// 开始加载可见项目
				for (HomeListItemBean item : loadItems) {
					System.out
							.println("startLoadLimitItems----------------------position-"
									+ item.position
									+ "  | start "
									+ start
									+ "  end:" + end);
					if (item != null) {
						try {
							// A bean holds the position it was last bound to; one reset to -1 for
							// a missing avatar never falls in range, because start is at least 0.
							if (item.position >= start
									&& item.position <= end) {

								System.out
										.println("startLoadLimitItems-----------------------"
												+ item.position);
								item.startLoadOneItem();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置新数据
	 * 
	 * @param list
	 */
	public void setData(List<RlyPushBean> list) {
		this.pushList = list;
		// A null or empty list replaces pushList but leaves loadedKeys as it was.
		if (list != null && list.size() > 0) {
			loadedKeys.clear();
			for (int i = 0; i < list.size(); i++) {
				RlyPushBean b = list.get(i);
				if (b != null) {
					if (!loadedKeys.containsKey(b.topicid)) {
						// For example, replier 12 and reply 345 give the key "12345".
						loadedKeys
								.put(
										new StringBuilder().append(b.act_userid)
												.append(b.replyid).toString(),
										null);
					}
				}
			}
		}
	}

	/**
	 * 设置是否自动加载显示可见项目
	 * 
	 * @param autolad
	 */
	public void setAutoLoadFirstPage(boolean autolad) {
		autoLoadFirstPage = autolad;
	}

	@Override
	public int getCount() {
		return pushList == null ? 0 : pushList.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 显示图文模式
		ReplyPushHolder holder = null;
		View view = null;
		// The position set here is overwritten when the row is bound further below.
		if (convertView == null) {
			holder = new ReplyPushHolder(this);
			view = inflater.inflate(R.layout.flea_market_rely_item, null);
			holder.nick = (TextView) view
					.findViewById(R.id.flea_market_details_use_nick);
			holder.headImage = (ImageView) view
					.findViewById(R.id.flea_market_details_use_head);
			holder.time = (TextView) view.findViewById(R.id.flea_goods_message_time);
			holder.item = new HomeListItemBean(activity);
			holder.item.setPool(executor)
					.setImgviews(new ImageView[] { holder.headImage })
					.setPosition(position);
			loadItems.add(holder.item);
			holder.content = (TextView) view.findViewById(R.id.flea_goods_message_content);
			holder.layout = view.findViewById(R.id.id_rely_layout);
			holder.floor = (LinearLayout) view.findViewById(R.id.flea_goods_message_floor);
			holder.rly = (TextView) view.findViewById(R.id.flea_goods_message_rly);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ReplyPushHolder) view.getTag();
		}
		// 获取数据显示
		RlyPushBean info = getBean(position);
		if (info != null) {
			Log.v("headimg","info.headimg"+info.headimg);
			// With no avatar URL the bean gets position -1 and no URLs, so visible-range loading
			// skips it and the default image shows.
			if (TextUtils.isEmpty(info.headimg)) {
				holder.item.setPosition(-1).setUrls(null);
				holder.headImage
						.setImageResource(R.drawable.picture_default_small_img);
			} else {
				HomeListItemBean homeListItemBean = holder.item;
				// Rebinding points the reused bean at this row's position and avatar URL before
				// any load starts.
				homeListItemBean.setPosition(position)
						.setUrls(new String[] { info.headimg })
						.clearInitialBitmap();
				System.out.println("设置imgaview    homeListItemBean：" + info.headimg
						+ "| autoLoadFirstPageImgs:" + autoLoadFirstPage);
				// 设置是否自动加载第一批
				if (autoLoadFirstPage) {
					homeListItemBean.startLoadOneItem();
					System.out.println("设置imgaview    第一页开始load：" + info.headimg);
				}
			}
			holder.nick.setText(info.nick);
			if(info.flag==1)
				holder.content.setText("回复我的帖子:"+info.quote_content);
			else
				holder.content.setText("回复我的回帖:"+info.quote_content);
			// writetime is in milliseconds and is divided down to seconds, e.g. 1500000000000
			// becomes 1500000000.
			holder.time.setText(CommonUtils.formatTimestamp(info.writetime / 1000L));
			holder.time.setVisibility(View.VISIBLE);
			holder.rly.setText("回复说:"+info.act_content);
			
			// A new listener is attached on every bind, so a reused view opens the entry it now
			// shows.
			holder.layout.setOnClickListener(new ReplyItemClickListener(this, info));
		}
		return view;
	}
}
