/*
 * Screen where the user picks one of seven trade types and hands the choice back to the activity
 * that started it. onCreate inflates the layout, initViews finds the seven buttons and the
 * statistics manager, and initListeners sends all their clicks to onClick. onClick maps the tapped
 * button to a channel id, records a statistics event for it, then finishes with RESULT_OK and an
 * intent holding the id and the button's label.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenritro.statistics.storage.StatisticsManager;

/**
 * 选择交易方式界面
 */
public class ExchangeMethodAct extends BaseActivity implements
		View.OnClickListener {

	private Button buyButton;
	private Button sellButton;
	private Button exchangeButton;
	private Button partTimeButton;
	private Button transferButton;
	private Button wantedButton;
	private Button recruitButton;

	/**
	 * Obtained in initViews; onClick records one event through it per tap, so initViews must run
	 * before any click can arrive.
	 */
	private StatisticsManager statisticsHelper;

	@Override
	protected void initViews() {
		super.initViews();
		// Guarded because the inherited titleText field can be null.
		if (titleText != null) {
			titleText.setText("选择交易方式");
		}
		statisticsHelper = StatisticsManager.getInstance(this);
		buyButton = (Button) findViewById(R.id.flea_market_transaction_buy_id);
		sellButton = (Button) findViewById(R.id.flea_market_transaction_sell_id);
		exchangeButton = (Button) findViewById(R.id.flea_market_transaction_exchange_id);
		partTimeButton = (Button) findViewById(R.id.flea_market_transaction_jz_id);
		transferButton = (Button) findViewById(R.id.flea_market_transaction_gh_id);
		wantedButton = (Button) findViewById(R.id.flea_market_transaction_qz_id);
		recruitButton = (Button) findViewById(R.id.flea_market_transaction_zp_id);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		buyButton.setOnClickListener(this);
		sellButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		partTimeButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		wantedButton.setOnClickListener(this);
		recruitButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Stays 0 when the view id matches none of the cases, and that 0 is then returned as cid.
		int channelId = 0;

		// 统计用的代码
		switch (v.getId()) {
		// Each case pairs the channel id returned to the caller with a separate statistics id; the
		// two differ, e.g. buy returns cid 25 but records 23.
		case R.id.flea_market_transaction_buy_id:
			channelId = 25;
			statisticsHelper.updateFromConfig(23);
			break;
		case R.id.flea_market_transaction_sell_id:
			channelId = 26;
			statisticsHelper.updateFromConfig(24);
			break;
		case R.id.flea_market_transaction_exchange_id:
			channelId = 27;
			statisticsHelper.updateFromConfig(46);
			break;
		case R.id.flea_market_transaction_jz_id:
			channelId = 28;
			statisticsHelper.updateFromConfig(25);
			break;
		case R.id.flea_market_transaction_gh_id:
			channelId = 21;
			statisticsHelper.updateFromConfig(26);
			break;
		case R.id.flea_market_transaction_qz_id:
			channelId = 37;
			statisticsHelper.updateFromConfig(27);
			break;
		case R.id.flea_market_transaction_zp_id:
			channelId = 38;
			statisticsHelper.updateFromConfig(28);
			break;
		default:
			break;
		}

		String channelName = "";
		if (v != null) {
			// The cast holds because initListeners registers this listener only on Buttons.
			Button button = (Button) v;
			if (button != null) {
				// The tapped button's label becomes the channel name, so the caller receives the
				// same text the user saw.
				channelName = button.getText().toString();
			}
		}
		Intent intent = new Intent(context, PublishAct.class);
		intent.putExtra("cid", channelId);
		intent.putExtra("cname", channelName);
		// The caller reads the "cid" and "cname" extras from this result; finish() closes the
		// screen right after.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitOnBack = false;
		// The layout must be set before initViews, whose findViewById calls would otherwise return
		// null; initListeners comes next because it attaches listeners to those buttons.
		setContentView(R.layout.flea_market_chose_exchange_method);
		initViews();
		initListeners();
		initData();
	}
}
