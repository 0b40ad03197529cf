/*
 * Shows the about screen. The base setup runs first, then the shared header views are bound, the
 * back button gets its click listener, and the title and version line are filled in. initViews,
 * initListeners and initData run in that order, because each one uses the views found by the step
 * before it.
 */
package com.solrano.fleamarket;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrano.lexunlottery.util.CommonUtils;

public class AboutusAct extends BaseActivity
{
	private ImageButton backButton2;
	private TextView titleView;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.flea_market_set_up_about_us);
		// False makes the inherited back-key handling close this screen with RESULT_OK instead of
		// asking for a second press to exit the app.
		exitOnBack = false;
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		backButton2 = (ImageButton) this.findViewById(R.id.include_head_btn_back);
		titleView = (TextView) this.findViewById(R.id.include_head_title_normal);
		versionView = (TextView) this.findViewById(R.id.sztc_bangben_text_id);
	}

	@Override
	protected void initListeners()
	{
		super.initListeners();
		backButton2.setOnClickListener(new AboutusClickListener(this));
	}

	@Override
	protected void initData()
	{
		super.initData();
		titleView.setText("详细信息");

		// activity is assigned in BaseActivity.onCreate, so this must run after super.onCreate.
		// With a version name of 2.1, for example, the line reads 版本:2.1.
		String versionNum = CommonUtils.getVersionName(activity);
		versionView.setText("版本:" + versionNum);
	}

}
