/*
 * Screen listing award records in a pull-to-refresh list with a loading footer, plus a grid of
 * merchants. onCreate sets the layout, then runs the sliding window, views, data and listeners in
 * that order, because initData needs listView and adGrid from initViews. Loading is asynchronous:
 * loadAwards starts an AwardLogTask whose AwardLogCallback receives this activity and the refresh
 * flag. The lists, page counters and flags are package-visible fields shared with the helper
 * objects, such as the handler, refresh and scroll listeners, that are each given this activity.
 */
package com.solrano.lexunlottery;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.clientaward.bean.MerchantBean;
import com.solrano.lexunlottery.adapter.AwardLogAdapter;
import com.solrano.lexunlottery.adapter.MerchantAdapter;
import com.solrano.lexunlottery.task.AwardLogTask;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 获奖名单activity
 */
public class AwardRecordActivity extends BaseActivity implements OnClickListener {

	LinearLayout adLayout;
	GridView adGrid;
	MerchantAdapter adAdapter;
	BottomLinearLayout footer;
	PullToRefreshListView refreshList;
	LinearLayout emptyLayout;
	ListView listView;
	AwardLogAdapter adapter;
	List<AwardLogBean> awardLogs = new ArrayList<AwardLogBean>();
	/**
	 * Records per page; page counts from 1.
	 */
	final int pageSize = 15;
	int page = 1;
	/**
	 * Replaced from the intent extra in initData.
	 */
	int activityId = 12;
	boolean loading = false;
	List<MerchantBean> merchants = new ArrayList<MerchantBean>();
	boolean noMore = false;

	final int initialPageSize = 10;
	Handler handler = new AwardRecordHandler(this);
	
	/**
	 * Returns null when list is null or when inflation or the cast fails, since that exception is
	 * swallowed, so callers must accept a null footer.
	 */
	protected BottomLinearLayout addFooter(ListView list) {
		if (list == null) {
			return null;
		}
		BottomLinearLayout footer = null;
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footer = (BottomLinearLayout) inflater
					.inflate(LotteryLayouts.flea_market_loading, null);
			// The footer is put in its loading state before it is attached.
			footer.showLoading(null);
			list.addFooterView(footer);
		} catch (Exception e) {
		}
		return footer;
	}
	

	
	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		findViewById(LotteryIds.lottery_head_id_back).setOnClickListener(this);
		((TextView) findViewById(LotteryIds.id_head_text)).setText("获奖名单");
		refreshList = (PullToRefreshListView) this
				.findViewById(LotteryIds.lottery_list_id_awards);
		refreshList.setOnRefreshListener(new PullRefreshListener(this));
		listView = refreshList.getRefreshableView();
		footer = addFooter(listView);
		adGrid = (GridView) findViewById(LotteryIds.gridview_ad);
		adLayout = (LinearLayout) findViewById(LotteryIds.id_layout_ad);

	}

	/**
	 * 加载数据
	 * 
	 * @param isPullRefresh
	 *            是否是下拉刷新
	 */
	public void loadAwards(boolean isPullRefresh) {
		// Once noMore is set, no request is made, pull-to-refresh included.
		if (noMore) {
			return;
		}
		if (page == 1) {
		}
		Log.v(tag, "read   page:" + page);
		// A pull refresh has the list's own indicator, so the footer is shown only for other
		// loads.
		if (!isPullRefresh) {
			CommonUtils.showView(listView, footer);
		}
		// Page and activityId are not passed here; the callback gets the activity and the refresh
		// flag.
		new AwardLogTask().setCallback(new AwardLogCallback(this, isPullRefresh))
				.execute();
	}

	/**
	 * 是否显示emptyview
	 * 
	 * @param show
	 */
	public void showEmptyView(boolean show, String label) {
		// emptyLayout is found once and cached; any show=false call hides it, and exceptions are
		// printed and ignored.
		try {
				if (emptyLayout == null) {
						emptyLayout = (LinearLayout) findViewById(LotteryIds.id_empty_list_ly);
				}
				if (emptyLayout != null && show) {
					emptyLayout.setVisibility(View.VISIBLE);
					TextView view = (TextView) emptyLayout
						.findViewById(LotteryIds.no_wlan_layout_text_tip_id);
					view.setText(label);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData() {
		// 获取活动ID
		activityId = getIntent().getIntExtra(
				"activity_id", -1);
		// A missing or negative activity_id falls back to 9; e.g. no extra gives the default -1,
		// so 9 is used.
		if (activityId < 0) {
			activityId = 9;
		}
		adapter = new AwardLogAdapter(this, awardLogs, null);
		listView.setAdapter(adapter);
		// The adapter is set before the first load so results have a list to fill.
		loadAwards(false);
		adAdapter = new MerchantAdapter(this, merchants, null);
		adGrid.setAdapter(adAdapter);
	}

	public void initListeners() {
		listView.setOnScrollListener(new ScrollLoadListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == LotteryIds.lottery_head_id_back) {
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LotteryLayouts.lottery_list_awards_all);
		// Called again here after setContentView, because the call in BaseActivity.onCreate runs
		// before this layout is set.
		initSlidingWindow();
		initViews();
		initData();
		initListeners();
	}

}
