/*
 * Shows a paged list of bonuses, unopened when state is 0 and opened otherwise, fetched through
 * HongbaoOpreateTask in pages of 20. loadBonuses starts a request, and LoadBonusCallback later
 * fills bonusList, which the adapter, scroll listener and callbacks all read or change directly.
 * In the unopened state, tapping a row opens one bonus and a button opens them all. Results of
 * those actions come back through callbacks that report to the hosting BonusOpenAct.
 */
package com.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.RedEnvelopeAdapter;
import com.solrano.fleamarket.task.HongbaoOpreateTask;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.lexunspecalwindow.customerview.BottomLinearLayout;
import com.solrano.sjgslib.bean.BonusBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BonusListFragment extends Fragment {
	private View						oneKeyLayout;
	private Button					openButton;
	ListView							listView;
	/**
	 * 0 selects the unopened list and any other value the opened list. It also decides whether
	 * rows are clickable and whether the one-key layout is shown.
	 */
	int									state			= 0;
	RedEnvelopeAdapter		adapter;
	/**
	 * Shared with the adapter and with the callbacks, which clear it or append to it; loadBonuses
	 * derives the next page index from its size.
	 */
	List<BonusBean>				bonusList	= new ArrayList<BonusBean>();

	BottomLinearLayout	loadingLayout;
	/**
	 * Set when a load starts and cleared by LoadBonusCallback; the scroll listener requests no
	 * further page while it is true.
	 */
	boolean							loading		= false;
	private String			userId;
	private int groupId = 0;
	/**
	 * refreshBonuses clears this and nothing in the shown code sets it back, so every later reload
	 * runs without the progress dialog.
	 */
	private boolean showWaiting = true;
	
	public BonusListFragment(int state,int groupid) {
		this.state = state;
		this.groupId = groupid;
	}

	/**
	 * A reload asks for page 1; otherwise the next page comes from the current size, e.g. 40 rows
	 * gives ceil(40/20)+1 = 3.
	 */
	void loadBonuses(boolean reload) {
		HongbaoOpreateTask task = new HongbaoOpreateTask(getActivity());
		task.setContext(getActivity());
		task.setPageIndex(reload ? 1 : (int) Math.ceil(bonusList.size() * 1.0 / 20) + 1);
		task.setPageSize(20);
		task.setOpreateType(state == 0 ? HongbaoOpreateTask.OpreateType.NOT_OPEN : HongbaoOpreateTask.OpreateType.HAD_OPEN);

		task.setListener(new LoadBonusCallback(this, reload));
		task.start();
		// Set after the task starts; LoadBonusCallback clears it when any result arrives,
		// including a null one.
		loading = true;
		// A reload hides the footer and may show a progress dialog, while a page load shows the
		// footer at the list's bottom instead.
		if (reload) {
			CommonUtils.hideView(listView, loadingLayout);
			if(showWaiting)
				ToastUtil.showProgress(getActivity(), "waiting...");
		} else {
			CommonUtils.showView(listView, loadingLayout);
		}
	}

	/**
	 * 打开红包
	 * 
	 * @param bean
	 */
	final void openBonus(BonusBean bean) {
		// Sends this bean's rid and opuserid with the group and user ids; OpenBonusCallback then
		// changes this same bean instance in place.
		HongbaoOpreateTask task = new HongbaoOpreateTask(getActivity());
		task.setOpreateType(HongbaoOpreateTask.OpreateType.OPEN);
		task.setContext(getActivity());
		task.setRid(bean.rid);
		task.setOpUserId(bean.opuserid);
		task.setGroupId(groupId);
		task.setUserId(userId);
		task.setListener(new OpenBonusCallback(this, bean));
		task.start();
		ToastUtil.showProgress(getActivity(), "waiting...");
	}

	/**
	 * 打开全部
	 */
	final void openAllBonuses() {
		// With nothing loaded, only a toast is shown and no request is made.
		if (bonusList == null || bonusList.size() == 0) {
			ToastUtil.showToast(getActivity(), "没有未打开红包");
		} else {
			// Opening all sends only the group and user ids, with no bonus id.
			HongbaoOpreateTask task = new HongbaoOpreateTask(getActivity());
			task.setOpreateType(HongbaoOpreateTask.OpreateType.ONEKEY_OPEN);
			task.setContext(getActivity());
			task.setGroupId(groupId);
			task.setUserId(userId);
			task.setListener(new OpenAllCallback(this));
			task.start();
			ToastUtil.showProgress(getActivity(), "waiting...");
		}
	}

	/**
	 * 获取列表长度
	 */
	public int getCount() {
		return bonusList.size();
	}

	/**
	 * 添加列表底部的加载视图
	 * @param listView
	 * @return
	 */
	public BottomLinearLayout addLoadingFooter(ListView listView) {
		// Returns null when listView is null or inflating fails, so loadingLayout can be null
		// afterwards.
		BottomLinearLayout footer = null;
		if (listView != null) {
			try {
				LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				footer = (BottomLinearLayout) inflate.inflate(R.layout.flea_market_loading, null);
				// The footer is put in its loading look before it is attached to the list.
				footer.showLoading(null);
				listView.addFooterView(footer);
			} catch (Exception e) {
			}
		}
		return footer;
	}

	/**
	 * In the unopened list an opened bean is removed (matched by BonusBean.equals); in the opened
	 * list it is appended. Page 1 is then read again, so the paging by list size stays right.
	 */
	public void updateBonus(BonusBean bean) {
		if (state == 0) {
			bonusList.remove(bean);
		} else {
			bonusList.add(bean);
		}
		adapter.notifyDataSetChanged();
		loadBonuses(true);
	}

	public int getState() {
		return state;
	}

	public void refreshBonuses() {
		// Pull refresh path: the page-1 reload that follows runs without the progress dialog.
		showWaiting = false;
		loadBonuses(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here because onCreate runs before onCreateView, so userId is set before any open
		// request can be sent.
		userId = CommonUtils.getUserAgent(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newyear_activity_bonus_list, null);
		oneKeyLayout = view.findViewById(R.id.one_key_open_layout);
		openButton = (Button) view.findViewById(R.id.newyear_activity_btn_id);
		listView = (ListView) view.findViewById(R.id.bonus_list);
		listView.setDivider(null);
		// The adapter wraps bonusList itself, so notifyDataSetChanged after changes to that list
		// is enough to redraw.
		adapter = new RedEnvelopeAdapter(getActivity(), bonusList);
		adapter.setOpenState(state);
		loadingLayout = addLoadingFooter(listView);
		if (state == 0) {
			// Only unopened rows get the click handler; opened rows ignore taps.
			adapter.setClickListener(new BonusClickListener(this));
		}
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new BonusScrollListener(this));
		openButton.setOnClickListener(new OpenAllClickListener(this));
		if (state == 0) oneKeyLayout.setVisibility(View.VISIBLE);

		// The first load is a reload, so it asks for page 1 and shows the progress dialog.
		loadBonuses(true);
		return view;
	}

}
