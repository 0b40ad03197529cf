package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.solrano.common.net.NetworkUtil;
import com.solrano.fleamarket.task.ZtListTask;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

import java.util.List;

/**
 * 专题列表
 */
public class ZtListAct extends BaseActivity {

	ListView listView;
	int forumId;
	View loadingFooter;
	com.solrano.fleamarket.adapter.SubjectAdapter adapter;
	/**
	 * 1-based page index. It advances only after a full page of 18 rows.
	 */
	int page=1;
	boolean loading =false;
	boolean footerRemoved = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_ace_list_b2);
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}
	private void showLoading(){
		ToastUtil.showProgress(activity, "\u6b63\u5728\u52a0\u8f7d\u4e2d...");
	}
	final void hideLoading(){
		ToastUtil.dismissProgress();
	}
	final void removeFooter(){
		this.footerRemoved = true;
		CommonUtils.removeFooterView(this.listView, this.loadingFooter);
	}
	/**
	 * Skipped while a request is running. Only page 1 checks the network and shows the progress
	 * dialog. Later pages load behind the list footer.
	 */
	final void loadPage() {
		if (this.loading) {
			return;
		}
		boolean empty = (this.page == 1);
		if (empty) {
			if (!NetworkUtil.isNetworkAvailable(this.context)) {
				// 显示网络错误
				this.showErrorById(R.string.public_text_no_network,true,R.drawable.leuxn_ico_wifi_gray);
				return;
			}
			this.showLoading();
		}
		this.loading = true;
		ZtListTask task=new ZtListTask(this.activity);
		task.setPageIndex(this.page)
			.setZtId(this.forumId);
		task.setListener(new SubjectListListener() {
			@Override
			public void onTaskResult(List<SubjectBean> beans) {
				loading = false;
				hideLoading();
				// No adapter yet means this is the first result. Empty data shows the empty view
				// and returns, so page stays 1 and a retry starts over.
				if (ZtListAct.this.adapter == null) {
					if (beans == null || beans.size() == 0) {
						ZtListAct.this.showEmpty("无数据");
						return;
					}
					ZtListAct.this.adapter =new com.solrano.fleamarket.adapter.SubjectAdapter(ZtListAct.this.activity, ZtListAct.this.listView);
					ZtListAct.this.adapter.refreshAddAll(beans);
					ZtListAct.this.adapter.setLoadingFooter(ZtListAct.this.loadingFooter);
					ZtListAct.this.listView.addFooterView(ZtListAct.this.loadingFooter, null, false);
					ZtListAct.this.listView.setAdapter(ZtListAct.this.adapter);
				}
				else {
					// After the last page removed the footer, it is added back before more rows
					// are appended.
					if (ZtListAct.this.footerRemoved) {
						ZtListAct.this.hideLoading();
						ZtListAct.this.footerRemoved = false;
						ZtListAct.this.listView.addFooterView(ZtListAct.this.loadingFooter);
					}
					ZtListAct.this.adapter.refreshAddAll(beans);
				}
				// Null or fewer than 18 rows ends paging: the footer is removed and the scroll
				// listener stops asking. For example, 18 rows move page 1 to 2, while 10 rows end
				// paging.
				if (beans == null || beans.size() < 18) {
					// 移除Footer
					ZtListAct.this.removeFooter();
				}
				else {
					ZtListAct.this.page++;
				}
			}
		});
		CommonUtils.showView(this.listView, this.loadingFooter);
		task.execute();
	}

	@Override
	protected void initViews() {
		super.initViews();
		Intent intent = getIntent();
		this.setTitle("\u8bba\u575b\u4e13\u9898");
		this.forumId =intent.getIntExtra("forumid",0);
		this.listView = (ListView)findViewById(R.id.phone_ace_list_b2_public_id);
		
		LayoutInflater inflater = (LayoutInflater)this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.loadingFooter = inflater.inflate(R.layout.flea_market_loading, null);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	// Loads when scrolling settles with the last row, footer included, visible.
            	// footerRemoved blocks requests after the last page.
            	if(adapter!= null && !footerRemoved){
            		 boolean loadNext = view.getLastVisiblePosition() >= view
 					.getCount() - 1
							&& !loading;
					if (loadNext) {
						loadPage();
					}
            	}
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
		// Retry calls loadPage directly, so its page-1 network check still applies.
		this.setListener(new DoneCallback() {
			@Override
			public void onDone() {
				loadPage();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		if (this.titleText!=null) {
			this.titleText.setText("\u4e13\u9898");
		}
		// The first load happens here, after views and listeners are set.
		this.loadPage();
	}
}
