/*
 * Base for post-editing fragments. onAttach casts the host activity to ArticleListener.
 * onActivityCreated restores a saved Article, keeps the activity, then calls initViews, loadData
 * only when an article exists, and setupListeners, in that order. submit checks the network, runs
 * validate with alerts shown and hands the article to the listener. Subclasses supply the four
 * abstract hooks.
 */
package com.solrano.sendtopic.post;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.sendtopic.PostStringRes;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.listener.ArticleListener;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.view.ToastUtil;

public abstract class BaseRewardFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Assigned in onActivityCreated before initViews, so it is null in earlier lifecycle calls.
	 */
	FragmentActivity activity;

	public Article article;
	View rootView;

	public String tag = "BaseFragment";
	/**
	 * Stays -1 unless set from outside; subclasses compare it with 6 to decide whether to prefill
	 * from the article.
	 */
	public int postType = -1;
	ArticleListener listener;

	/** 提交发帖的总入口 */
	public boolean submit() {
		try {
			if (!ActivityUtils.isNetworkAvailable(activity)) {
				ToastUtil.showToast(activity,
						PostStringRes.tips_no_result_no_network);
				// Without a network a toast is shown and true is returned, without validating or
				// calling the listener.
				return true;
			}
			if (!validate(true)) {
				return false;
			}
			// If the host activity was not an ArticleListener, listener is null and the resulting
			// exception makes submit return false.
			listener.onArticle(article);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public abstract boolean validate(boolean isAlert);

	/** 加载发帖型数据 */
	public abstract void loadData();

	/** 初始化界面控件 */
	public abstract void initViews();

	@Override
	public void onSaveInstanceState(Bundle outState) {
		System.out.println("onSaveInstanceState........................ ");
		// Saved under the same key that onActivityCreated reads back.
		outState.putSerializable("article", article);
		outState.putString(
				"WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// 恢复数据
		if (savedInstanceState != null) {
			try {
				// A restored article replaces the current one; if the cast fails, the exception is
				// printed and the previous article is kept.
				Article a = (Article) savedInstanceState
						.getSerializable("article");

				System.out.println("onActivityCreated     a  " + a);
				article = a;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			activity = getActivity();
			// initViews must come before loadData because subclasses write into the bound views
			// there.
			initViews();
			if (article != null) {
				loadData();
			}
			setupListeners();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the setup sequence is reported, and the remaining steps are skipped,
			// but the lifecycle call still completes below.
			ErrorReporter.report(e);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// If the host does not implement ArticleListener, the cast exception is caught and
			// listener stays null.
			listener = (ArticleListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public abstract void setupListeners();

	@Override
	public void onClick(View v) {
		System.out.println("click....................");
	}

	@Override
	public void onDestroy() {
		System.out.println(tag + "   onDestroy.......");
		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}
}
