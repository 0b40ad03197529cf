/*
 * Shows a paged list of award-log records with pull-to-refresh and a loading footer. onCreate
 * builds the views, reads the activity id, attaches the adapter to the shared records list and
 * starts the first load. loadRecords hands each request to an AwardLogTask with an
 * AwardLogLoadCallback. The callback writes back into this activity's package-visible fields:
 * page, loading, records and adapter. The loading flag keeps at most one request running through
 * loadRecords at a time.
 */
package com.solrano.lexunlottery;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.lexunlottery.adapter.AwardLogAdapter;
import com.solrano.lexunlottery.task.AwardLogTask;
import com.solrano.lexunlottery.widget.LoadingToast;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordActivity extends BaseActivity implements View.OnClickListener {
	
	PullToRefreshListView refreshListView;
	ListView listView;
	AwardLogAdapter adapter;
	BottomLinearLayout footerLayout;
	List<AwardLogBean> records = new ArrayList<AwardLogBean>();
	/**
	 * This value is sent as the page size on every request.
	 */
	final int pageSize = 15;
	/**
	 * Page numbers start at 1. Only a non-empty reply advances the page, and a refresh never
	 * resets it.
	 */
	int page =1;
	/**
	 * initData replaces this default with the intent extra; a missing or negative extra falls back
	 * to 9.
	 */
	int activityId=9;
	boolean loading = false;
	LinearLayout emptyLayout;
	final int threshold = 10;
	Handler handler = new RecordHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LotteryLayouts.lottery_list_awards);
		initSlidingWindow();
		initViews();
		initData();
		initListener();
	}
	
	
	/**
	 * Returns null when the list is null, or when inflating, casting or adding the footer throws,
	 * because the exception is swallowed. The footer starts in its loading state.
	 */
	protected BottomLinearLayout addLoadingFooter(ListView loadListView) {
		BottomLinearLayout footer = null;
		if (loadListView == null)
			return footer;
		try {
			LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			footer = (BottomLinearLayout) li.inflate(LotteryLayouts.flea_market_loading, null);
			footer.showLoading(null);
			loadListView.addFooterView(footer);
		} catch (Exception e) {
		}
		return footer;
	}

	public void initViews() {
		findViewById(LotteryIds.lottery_head_id_back).setOnClickListener(this);
		refreshListView = (PullToRefreshListView)findViewById(LotteryIds.lottery_list_id_awards);
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		// Later code uses the inner ListView held by the pull-to-refresh wrapper for the adapter,
		// footer and scroll listener.
		listView = refreshListView.getRefreshableView();
		// This runs before initData calls setAdapter, so the footer is added first, which earlier
		// ListView implementations require.
		footerLayout = addLoadingFooter(listView);
	}

	
	public void loadRecords(boolean isRefresh) {
		// Skips the call while a request is in flight, because the callback sets loading in
		// onPrepare and clears it in onResult.
		if (loading)
			return;
		// The toast appears only for the very first non-refresh load. Example: the initial call
		// with page 1 shows it, while a scroll load at page 2 or any refresh does not.
		if(page == 1 && ! isRefresh)
		    LoadingToast.show(this,"正在加载中...");
		Log.v(tag, "read   page:" + page);
		// A refresh has its own pull indicator, so the footer is shown only for scroll or initial
		// loads; the callback hides it again for those loads only.
		if (!isRefresh)
			CommonUtils.showView(listView, footerLayout);
		AwardLogTask task = new AwardLogTask();
        // A new callback is made for every request, so its isRefresh choice and result list belong
        // to that request alone.
        task.setCallback(new AwardLogLoadCallback(this , isRefresh)).
        execute();
	}
	
	
	/**
	 * Looks up the empty-state layout on first use and caches it. With isShow true it shows the
	 * layout and puts the message into its tip text; otherwise it hides the layout. Exceptions are
	 * printed and not rethrown.
	 */
	public void showEmptyView(boolean isShow,String message) {
		try {
			if(emptyLayout == null)
			    emptyLayout = (LinearLayout) findViewById(LotteryIds.id_empty_list_ly);
			if (emptyLayout != null && isShow) {
				emptyLayout.setVisibility(View.VISIBLE);
				TextView tipsTextView = (TextView) emptyLayout.findViewById(LotteryIds.no_wlan_layout_text_tip_id);
				tipsTextView.setText(message);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void initData() {
		// An absent extra gives -1, which the check below turns into 9. For example, 4 stays 4 and
		// 0 is kept, while -1 or -5 become 9.
		activityId = getIntent().getIntExtra("activity_id", -1);
		if(activityId < 0)
			activityId = 9;
		// The adapter is given the same list object that the callback appends to, so
		// notifyDataSetChanged shows new pages without handing the adapter a new list.
		adapter = new AwardLogAdapter(this,records,null);
		listView.setAdapter(adapter);
		// This must run after initViews, because loading uses listView and footerLayout.
		loadRecords(false);
	}

	public void initListener() {
		listView.setOnScrollListener(new ScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case LotteryIds.lottery_head_id_back:
			// The header's back control closes the activity; clicks on any other view do nothing.
			finish();
			break;
		default:
			break;
		}
	}
}
