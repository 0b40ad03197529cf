/*
 * Shows a paged list for the forum id from the intent. onCreate runs initViews, initListeners and
 * initData, and initData requests page 1 through loadPage. loadPage starts a ZtListTask for the
 * current page unless one is already loading. ZtListResultListener receives the result, while the
 * scroll listener and the reload callback start further requests. On page 1 the network is checked
 * first and a progress dialog is shown; later pages show only the loading footer.
 */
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
	/**
	 * 0 when the intent has no forumid extra.
	 */
	int forumId;
	View loadingFooter;
	com.solrano.fleamarket.adapter.SubjectAdapter adapter;
	/**
	 * Pages start at 1; page 1 is treated as the first load.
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
	/**
	 * footerRemoved records that the loading footer is gone, so later steps can tell the list has
	 * no more pages to show progress for.
	 */
	final void removeFooter(){
		this.footerRemoved = true;
		CommonUtils.removeFooterView(this.listView, this.loadingFooter);
	}
	final void loadPage() {
		if (this.loading) {
			return;
		}
		// Only the first page checks the network and shows the progress dialog; later pages rely
		// on the footer.
		boolean empty = (this.page == 1);
		if (empty) {
			if (!NetworkUtil.isNetworkAvailable(this.context)) {
				// 显示网络错误
				this.showErrorById(R.string.public_text_no_network,true,R.drawable.leuxn_ico_wifi_gray);
				return;
			}
			this.showLoading();
		}
		// loading is set before the task starts, so a scroll event in between cannot start a
		// second request.
		this.loading = true;
		ZtListTask task=new ZtListTask(this.activity);
		task.setPage(this.page)
			.setForumid(this.forumId);
		task.setListener(new ZtListResultListener(this));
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
		// The footer is inflated without a parent; loadPage makes it visible through
		// CommonUtils.showView.
		this.loadingFooter = inflater.inflate(R.layout.flea_market_loading, null);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		this.listView.setOnScrollListener(new ZtListScrollListener(this));
		this.setListener(new ZtListReloadCallback(this));
	}

	@Override
	protected void initData() {
		super.initData();
		if (this.titleText!=null) {
			this.titleText.setText("\u4e13\u9898");
		}
		this.loadPage();
	}
}
