/*
 * Shows the user's received red envelopes as two pages in a ViewPager: unopened (state 0) and
 * opened (state 1). Each page is a BonusListFragment built with the user id read from preferences.
 * Tapping a tab text moves the pager to that page, and a BonusPageChangeListener is given this
 * activity. updateBonus pushes one changed bonus into both lists and then rewrites each tab's
 * count from that list's own state and count. initData needs the views found by initViews, since
 * it attaches the adapter to the pager.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.fragment.BonusListFragment;
import com.solrano.common.util.PrefsUtil;
import com.solrano.sjgslib.bean.BonusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获赠红包界面
 */
public class BonusOpenAct extends BaseFragmentActivity implements
		View.OnClickListener {
	/*******************功能数据************************/
	List<BonusListFragment> items = new ArrayList<BonusListFragment>();
	/**
	 * Stays 0 when the stored "userid" cannot be parsed as an integer; both fragments are created
	 * with whatever value it holds.
	 */
	private int userId = 0;
	/*******************界面数据************************/
	private ViewPager viewPager;
	private BonusOpenPagerAdapter pagerAdapter;
	private TextView newTab, solvedTab, titleText;
	private View newTabLine, solvedTabLine;

	
	/**
	 * 切换选中的标签
	 */
	void updateTabs(int index) {
		// Both tabs are cleared first, so any index other than 0 or 1 leaves neither tab selected
		// and both underlines hidden.
		newTab.setSelected(false);
		solvedTab.setSelected(false);
		newTabLine.setVisibility(View.INVISIBLE);
		solvedTabLine.setVisibility(View.INVISIBLE);
		if (index == 0) {
			newTab.setSelected(true);
			newTabLine.setVisibility(View.VISIBLE);
		} else if (index == 1) {
			solvedTab.setSelected(true);
			solvedTabLine.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * 更新标签上的数量
	 */
	public void updateCount(int type, int count) {
		// type matches a fragment's state (0 unopened, 1 opened), and any other value changes no
		// label; for example updateCount(1, 3) sets the opened tab to "已打开(3)".
		if (type == 0) {
			newTab.setText("未打开(" + count + ")");
		} else if (type == 1) {
			solvedTab.setText("已打开(" + count + ")");
		}
	}

	
	/**
	 * 刷新所有列表的红包信息
	 */
	public void updateBonus(BonusBean bonus) {
		for (BonusListFragment pagerItem : items) {
			// Each list applies the change before its state and count are read back, so the label
			// reflects that list after the update.
			pagerItem.updateBonus(bonus);
			updateCount(pagerItem.getState(), pagerItem.getCount());
		}
	}

	
	@Override
	protected void initViews() {
		super.initViews();
		viewPager = (ViewPager) findViewById(R.id.sjgs_question_main_viewpager);
		newTab = (TextView) findViewById(R.id.sjgs_new_question_btn);
		solvedTab = (TextView) findViewById(R.id.sjgs_solved_question_btn);
		newTabLine = (View) findViewById(R.id.sjgs_question_viewpager_move_line);
		solvedTabLine = (View) findViewById(R.id.sjgs_question_viewpager_move_line1);
		titleText = (TextView) findViewById(R.id.solrano_share_head_title_text_id);
		titleText.setText("获赠的红包");
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		newTab.setOnClickListener(this);
		solvedTab.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		identityMode = 0;
		try {
			// A parse failure is only logged, and userId keeps 0.
			userId = Integer.parseInt(PrefsUtil.getString(context, "userid", "0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// items holds the unopened list first and the opened list second; updateBonus and
		// refreshAll walk them in this order.
		items.add(new BonusListFragment(0, userId));
		items.add(new BonusListFragment(1, userId));
		pagerAdapter = new BonusOpenPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new BonusPageChangeListener(this));

		// Opens on the unopened page.
		viewPager.setCurrentItem(0);
	}

	public void refreshAll() {
		// Only asks each list to reload; tab counts are not touched here.
		for (BonusListFragment pagerItem : items) {
			pagerItem.refreshBonuses();
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id are ignored.
		switch (v.getId()) {
		case R.id.sjgs_new_question_btn:
			viewPager.setCurrentItem(0);
			break;
		case R.id.sjgs_solved_question_btn:
			viewPager.setCurrentItem(1);
			break;
		}

	}

	/*****************ACT生命周期************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run first because initListeners and initData use the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_open);
		initViews();
		initListeners();
		initData();
	}

}
