/*
 * Shows the topics of one city area in a pull-to-refresh list, fetched 15 per page by
 * CityRegionContenTask and appended as the user scrolls to the footer. Three sources feed the same
 * loadDatas path: a file cache of the forum shown on creation while areaid is 0, the per-area
 * page-1 cache in CityRegionContenActivity.ctiyMap, and network replies. Paging state lives in
 * pageindex, isreading and isover; isreading blocks overlapping requests, and isover keeps it set
 * once the last page has loaded. show() switches area, and initListViewPage() resets paging before
 * each fresh load.
 */
package com.evnolor.fleamarket.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.fleamarket.CityRegionContenActivity;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.TradelistphotoAdapter;
import com.solrano.fleamarket.bean.CityRegionBean;
import com.solrano.fleamarket.task.CityRegionContenTask;
import com.solrano.fleamarket.util.GetCityInfo;
import com.solrano.fleamarket.util.Msg;
import com.solrano.fleamarket.util.NativeCache;
import com.solrano.fleamarket.util.SystemUtil;
import com.solrano.lexunlottery.task.PullToRefreshTask;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class CityRegionFragment extends Fragment {
	private PullToRefreshListView fragement_listview;
	private ListView listView;
	private TradelistphotoAdapter adapter;
	private View view;
	/**
	 * Also the key into ctiyMap for the per-area page-1 cache.
	 */
	private int areaid = 0;
	private int pageindex = 1;
	private int pagesize = 15;
	/**
	 * Set by loadOver when the last page has arrived; while true loadDatas leaves isreading set,
	 * which stops scroll loads until initListViewPage clears both.
	 */
	private boolean isover = false;
	private boolean isreading = false;
	private LinearLayout erorrLayout;
	private TextView erorrText;
	private View bottomview;
	private List<TopicBean> list;
	private CityRegionContenTask task;
	/**
	 * Non-null only while topics read from the file cache are on screen; the first network result
	 * with topics sets it back to null.
	 */
	private TopicListPageBean bean;
	private ExecutorService pool;
	private Context context;
	private Activity mActivity;
	private Handler refreshHandler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so inflation, tasks and dialogs all use the activity handed to onAttach.
		if (activity != null) {
			this.mActivity = activity;
		} else {
			this.mActivity = getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// onCreateView中将在fragement中显示的layout打开，并初始化内容
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pool = new ThreadPoolExecutor(3, 5, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		view = LayoutInflater.from(mActivity).inflate(R.layout.lay1, null);
		fragement_listview = (PullToRefreshListView) view
				.findViewById(R.id.lay1_listview);
		erorrLayout = (LinearLayout) view.findViewById(R.id.loading_error);
		erorrText = (TextView) view
				.findViewById(R.id.flea_text_empty_text_id);
		listView = (ListView) fragement_listview.getRefreshableView();
		LayoutInflater layout = LayoutInflater.from(mActivity);
		bottomview = LayoutInflater.from(mActivity).inflate(
				com.solrano.sendtopic.R.layout.flea_market_loading, null);
		bottomview = layout.inflate(com.solrano.sendtopic.R.layout.flea_market_loading, null);
		if (listView != null) {
			listView.addFooterView(bottomview);
		}
		// While areaid is 0 the forum's file-cached topics are shown at once, before any network
		// load.
		if (areaid == 0) {
			bean = (TopicListPageBean) NativeCache.getInstsance()
					.readObjectFromFile(mActivity,
							GetCityInfo.getForumid(mActivity), "chat_forum");
			if (bean != null && bean.topiclist != null
					&& bean.topiclist.size() > 0) {
				adapter = new TradelistphotoAdapter(mActivity, listView);
				adapter.setList(bean.topiclist);
				listView.setAdapter(adapter);
			}
		}
		initEvent();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is absent, so an arguments bundle without
			// areaId also loads area 0. show(0) reloads even with the file cache on screen,
			// because bean is then non-null.
			int areaId = bundle.getInt("areaId");
			if (areaId == 0) {
				show(0);
			}
		}

		return view;
	}

	public void read(final boolean ispullRefresh) {
		if (isreading) {
			return;
		}
		// Only the first page checks the network: with none, the call returns without setting
		// isreading or showing anything. Later pages never show the dialog.
		if (pageindex == 1) {
			if (!SystemUtil.isNetworkAvilable(mActivity)) {
				return;
			} else {
				if (!ispullRefresh) {
					showLoading();
				}
			}
		}
		isreading = true;

		// A non-pull load of page 1 for an area already in ctiyMap is served from that cache with
		// no request; pull-to-refresh always goes to the server.
		if (!ispullRefresh && judgeIsCacheAndLoad(ispullRefresh)) {
			return;
		}
		task = new CityRegionContenTask(mActivity);
		task.setContext(mActivity).setPageIdenx(pageindex).setPageSize(pagesize)
				.setForumid(GetCityInfo.getForumid(mActivity)).setAreaid(areaid);
		task.setListener(new CityRegionContenTask.CityRegionLoadOver() {
			@Override
			public void onOver(TopicListPageBean _result) {
				loadDatas(_result, ispullRefresh);
				if (!ispullRefresh) {
					hideLoading();
				}
			}
		});
		// The footer loading view shows while the request runs; loadDatas hides it.
		SystemUtil.showListViewBottom(listView, bottomview);
		Log.v("ceshi", "showListViewBottom");
		task.exec();

	}

	private boolean judgeIsCacheAndLoad(boolean ispullRefresh) {
		boolean flag = false;
		try {
			CityRegionBean bean = CityRegionContenActivity.ctiyMap.get(areaid);
			if (pageindex <= 1 && bean != null && bean.topicListPageBean != null
					&& bean.topicListPageBean.topiclist != null
					&& bean.topicListPageBean.topiclist.size() > 0) {
				flag = true;
				// Clearing errortype makes loadDatas take its success path for the cached page,
				// and pageindex is forced to 1 so the last-page check treats it as the first page.
				bean.topicListPageBean.errortype = 0;
				pageindex = 1;
				loadDatas(bean.topicListPageBean, ispullRefresh);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	private void loadDatas(TopicListPageBean _result, boolean ispullRefresh) {
		try {
			// No reply and no file cache shows the no-network message; the code below still runs
			// to reset state and hide the footer.
			if (bean == null && _result == null) {
				showError(com.solrano.sjgsparts.R.string.public_text_no_network);
			}
			if (_result != null && _result.errortype > 0) {
				// A server error on page 1 with nothing from the file cache hides the list and
				// shows the server's message; errors on later pages show nothing here.
				if (bean == null && pageindex == 1) {
					listView.setVisibility(View.GONE);
					showError(_result.msg);
				}
			} else {
				if (_result != null && _result.topiclist != null) {
					List<TopicBean> list = _result.topiclist;
					// The first network result drops the file-cached adapter, so a new adapter is
					// built below instead of appending to the cached topics.
					if (bean != null) {
						adapter = null;
						bean = null;
					}
					// Page 1 with no topics shows the empty message, hides the footer and returns
					// before the dialog is handled below.
					if (pageindex == 1 && _result.total <= 0) {
						showError("亲，该区没有帖子哦");
						isreading = false;
						SystemUtil.hideListViewBottom(listView, bottomview);
						return;
					}
					hideError();
					// Set again so that, if this turns out to be the last page, isreading stays
					// true after the isover check below.
					isreading = true;
					CityRegionBean cb = CityRegionContenActivity.ctiyMap
							.get(areaid);
					// A page-1 result with topics becomes the area's entry in ctiyMap, but only
					// when the area already has an entry there.
					if (pageindex == 1 && cb != null && list != null
							&& list.size() > 0) {
						cb.topicListPageBean = _result;
					}
					// With total 40 and pagesize 15, ceil(2.67) = 3, so loading page 3 marks the
					// list complete; a total of 30 ends at page 2.
					if (pageindex >= Math
							.ceil((double) _result.total / pagesize)) {
						loadOver();
					}

					// adapter is null after initListViewPage or after the file cache was dropped,
					// so such a result builds a fresh adapter, while later pages append and update
					// it.
					if (adapter == null) {
						adapter = new TradelistphotoAdapter(mActivity, listView);
						adapter.setList(list);
						listView.setAdapter(adapter);
					} else {
						adapter.add(list);
						adapter.update();
					}
					adapter.setOrderBy(1);

					listView.setVisibility(View.VISIBLE);
				}
			}
			// A failed later page is requested again on the next scroll.
			if ((_result == null || _result.errortype > 0) && pageindex > 1) {
				pageindex--;
			}
			// Once the list is complete isreading stays true, which is what stops the scroll
			// listener from asking for more.
			if (!isover) {
				isreading = false;
			}
			if (!ispullRefresh) {
				hideLoading();
			}
			SystemUtil.hideListViewBottom(listView, bottomview);
			Log.v("ceshi", "hideListViewBottom");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Title: initListViewPage
	 * @Description: 重置分页状态,切换区域时重新获取数据
	 * @return void
	 */
	public void initListViewPage() {
		Log.v("ceshi", "initListViewPage");
		isreading = false;
		isover = false;
		pageindex = 1;
		// Clearing the adapter makes the next result replace the list instead of appending to it.
		adapter = null;
	}

	/**
	 * 
	 * @Title: initEvent
	 * @Description: 设置监听事件
	 * @return void
	 */
	private void initEvent() {
		if (listView != null) {
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// When the last row, the footer while it is attached, is visible after
						// scrolling stops and no load runs, the next page is requested. pageindex
						// is raised before the request, and loadDatas lowers it again if that page
						// fails.
						if (view.getLastVisiblePosition() == (view.getCount() - 1)
								&& !isreading) {
							Log.v("ceshi", "上拉加载" + pageindex);
							pageindex++;
							read();
						}
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});
		}

		fragement_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(mActivity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 更新最后刷新的文本标签
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);

						PullToRefreshTask task = new PullToRefreshTask(mActivity);
						task.setContext(mActivity)
								.setPullToRefreshListView(fragement_listview);
						task.setListener(
								new PullToRefreshTask.PullToRefreshWork() {
									@Override
									public void onCompleted() {

									}

									@Override
									public void doWorking() {
										// A pull resets paging and reloads page 1 from the
										// network, skipping the ctiyMap cache and the loading
										// dialog.
										initListViewPage();
										read(true);
									}
								}).exec();
					}

				});
	}

	private void loadOver() {
		isover = true;
		// Once the end is reached the footer is removed as well as isover being set.
		SystemUtil.removeFooterView(listView, bottomview);
	}

	/**
	 * 
	 * @Title: show
	 * @Description: 根据区域的ID.读取对应的内容
	 * @param cid
	 *            区域ID
	 * @return void
	 */
	public void show(int cid) {
		// Reloads when the area changes, nothing has been loaded yet, or only file-cached content
		// is shown. Otherwise showing the same area again does nothing.
		if (adapter == null || bean != null || areaid != cid) {
			areaid = cid;
			initListViewPage();
			read();
		}
	}

	public void read() {
		read(false);
	}

	/**
	 * 
	 * @Title: showError
	 * @Description: 显示错误信息
	 * @param tip
	 * @return void
	 */
	private void showError(String tip) {
		if (erorrLayout != null && erorrText != null) {
			erorrLayout.setVisibility(View.VISIBLE);
			erorrText.setText(tip);
		}
	}

	private void showError(int resId) {
		// Fragment.getString needs the fragment attached to an activity.
		showError(getString(resId));
	}

	private void hideError() {
		if (erorrLayout != null) {
			erorrLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示正在读取数据的提示
	 */
	private void showLoading() {
		Msg.showdialog(mActivity, "正在读取数据...");
	}

	/**
	 * 删除正在读取数据的提示
	 */
	private void hideLoading() {
		Msg.hideDialog();
	}
}
