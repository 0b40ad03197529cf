/*
 * Base for the controllers of a menu page's sub-pages, with empty hooks (initViews, initEvents,
 * initDatas, showView, showError) for subclasses to fill. It supplies a fixed-size thread pool, a
 * loading footer for list views, and an error layout that the showError and hideError overloads
 * show or hide. It also checks whether the stored forum id has changed, so that isForumChange can
 * be set before a refresh. The error views have to be assigned from outside this class; until they
 * are, showError and hideError do nothing.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.utils.UPreference;
import com.solrano.fleamarket.BaseActivity;
import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.DoneCallback;
import com.solrano.fleamarket.R;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 菜单页面的子页面控制
 */
public class BaseTabController {

	protected BaseActivity act;
	protected Context context;
	protected ExecutorService pool;//线程池
	protected View error_layout;//错误页面
	protected TextView error_text;
	protected ImageView error_image;
	protected DoneCallback clickerrorLayout;
	/**
	 * Written by judgeIsForumChage: true when the current forum id differs from currentForumId or
	 * when no id had been recorded yet.
	 */
	protected boolean isForumChange = false;//切换论坛的同时,需要重新加载数据
	protected int currentForumId;
	
	public boolean isShowView = false;
	public BaseTabController() {

	}

	public BaseTabController(BaseActivity acty) {
		this.act = acty;
		this.context = acty;
	}
	
	/**
	 * 判断是否切换了论坛
	 */
	private void judgeIsForumChage()
	{
		// The saved "cid" preference takes priority, and a saved 0 falls back to the
		// application-wide id. Example: preference 0, application id 12 and currentForumId 5 give
		// 12 != 5, so isForumChange becomes true and currentForumId becomes 12.
		int nowForumId = UPreference.getInt(act, "cid", 0);
		if(nowForumId == 0)
		{
			nowForumId = BaseApplication.currentForumId;
		}
		// A currentForumId of 0 means nothing has been recorded, so the first check always reports
		// a change.
		if(currentForumId == 0 || nowForumId != currentForumId)
		{
			isForumChange = true;
			currentForumId = nowForumId;
		}
		else
		{
			isForumChange = false;
		}
	}
	
	/**
	 * 初始化线程池
	 */
	public void initPool()
	{
		initPool(3);
	}

	protected void initPool(int pool_num)
	{
		// Core and maximum sizes are equal, so pool_num threads run at most. The
		// LinkedBlockingQueue has no capacity limit, so extra tasks wait in the queue instead of
		// being rejected while the pool is running.
		pool = new ThreadPoolExecutor(pool_num, pool_num, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),new ThreadPoolExecutor.DiscardOldestPolicy());

	}

	protected void initViews()
	{
		
	}

	protected void initEvents()
	{
		
	}

	
	public void showView()
	{
	}
	
	
	/**
	 * 给listView添加一个正在下一页的视图
	 * @param listview
	 */
	public BottomLinearLayout setBottomView(ListView listview)
	{
		// Stays null and is returned as null when listview is null or when inflating or adding the
		// footer throws, because the exception is swallowed.
		BottomLinearLayout bottomview = null;
		if(listview != null)
		{
			try {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The footer is inflated without a parent so that it can be attached through
				// addFooterView, and it starts in its loading state.
				bottomview = (BottomLinearLayout)inflater.inflate(R.layout.flea_market_loading, null);
				bottomview.showLoading(null);
					
				listview.addFooterView(bottomview);
			} catch (Exception e) { }
		}	
		return bottomview;
	}

	
	/**
	 * 自动刷新当前视图
	 */
	protected void refreshView()
	{
		refreshView(true);
	}


	/**
	 * 
	 * @param judgeForum 是否在本次刷新前先判断论坛是否改变
	 */
	private void refreshView(boolean judgeForum)
	{
		// At present a refresh only updates the forum-change flag; the no-argument refreshView
		// always asks for that check.
		if(judgeForum)
		{
			judgeIsForumChage();
		}
	}
	
	/**
	 * 进行视图数据的初始化工作
	 */
	protected void initDatas()
	{
		
	}

	
	/**
	 * 显示错误页面，自定义的话请重写该方法
	 */
	protected void showError()
	{
	}	
	
	protected void setClickErrorLayoutListener(DoneCallback _clickerrorLayout)
	{
		clickerrorLayout = _clickerrorLayout;
	}
	
	protected void showError(String tip)
	{
		if(error_layout != null && error_text != null)
		{
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(tip);
		}
	}
	
	protected void showError(int message_id)
	{
		showError(act.getString(message_id));
	}
	
	protected void showError(int message_id, boolean showimage, int errorLayoutId)
	{
		showError(act.getString(message_id), showimage, errorLayoutId);
	}
		
	protected void showError(String tip ,boolean showimage, int errorLayoutId)
	{
		if(error_layout != null && error_text != null)
		{
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(tip);
		}
	}
	
	/**
	 * 隐藏错误页面
	 */
	protected void hideError()
	{		
		if(error_layout != null)
		{
			error_layout.setVisibility(View.GONE);
		}
	}
	
}
