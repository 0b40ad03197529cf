/*
 * Hosts four swipeable topic lists in a ViewPager, with tab titles, a sliding cursor image and a
 * draft-count badge. onCreate builds the four TopicListController pages into the static tradePages
 * list, then runs initCursor, initViews, initData and initListeners in that order, because the
 * adapter and the first refresh read tradePages. A broadcast receiver passes draft-size events to
 * sendSizeHandler. onDestroy unregisters that receiver and clears the shared list if it still
 * belongs to this instance.
 */
package com.solrano.fleamarket;

import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.adapter.ImagePagerAdapter;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.TopicListController;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;

import java.util.ArrayList;
import java.util.List;

public class TradeAllAct extends BaseActivity {

	
	ViewPager viewPager;
	
	ImageView cursorImage;
	// 动画图片宽度
	int cursorWidth;
    /**
     * Static, so every instance of this activity shares it; each onCreate replaces it, and
     * onDestroy clears it only while it still holds that instance's allPage.
     */
    public static List<TopicListController> tradePages;
    // 动画图片偏移量
	int cursorOffset = 0;
	// 当前页卡编号
	int pageIndex = 0;

	TextView buyTitle;
	
	TextView sellTitle;
	
	TextView allTitle;

    private ImageView releaseIcon;
    private View postCountLayout;
    private TextView postNumberText;
    
    TextView exchangeTitle;

	public static String logTag3 = "TradeAllAct";

	private SendSizeBroadcastReciver sendSizeReceiver = null;

	private Handler sendSizeHandler = new TradeAllHandler(TradeAllAct.this);

	TopicListController allPage;
	
	/**
	 * A positive count shows the badge with its number, and zero hides both views with GONE so
	 * they take no layout space; a negative count leaves them as they were.
	 */
	void updatePostCount(int count) {
		if (count > 0) {
			postCountLayout.setVisibility(View.VISIBLE);
			postNumberText.setText("" + count);
			postNumberText.setVisibility(View.VISIBLE);
		} else if (count == 0) {
			postNumberText.setText("");
			postNumberText.setVisibility(View.GONE);
			postCountLayout.setVisibility(View.GONE);
		}

	}

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		// The cursor width is the pixel width of the decoded drawable.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.aa)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each of the four tabs gets a quarter of the screen, and the offset centres the cursor in
		// the first slot: with a 1080 px screen and a 90 px cursor, ratio is 270 and the offset is
		// (270 - 90) / 2 = 90.
		int ratio = dm.widthPixels / 4;
		cursorOffset = (ratio - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		if(titleText != null){
			titleText.setText("买卖置换信息");
		}
		
		sellTitle = (TextView)findViewById(R.id.tradeall_title_sell);
		buyTitle = (TextView)findViewById(R.id.tradeall_title_buy);
		exchangeTitle = (TextView)findViewById(R.id.tradeall_title_exchange);
		allTitle = (TextView)findViewById(R.id.tradeall_title_all);
		// Tab 0 starts selected, so its title gets the highlight colour to match the page that
		// initData selects.
		allTitle.setTextColor(getResources().getColor(R.color.phone_text_color_special_color));
		viewPager = (ViewPager)findViewById(R.id.vPager);
		// With four pages, a limit of 3 keeps every other page alive while one is shown.
		viewPager.setOffscreenPageLimit(3);
		// Reads tradePages, so onCreate must fill that list before calling initViews.
		viewPager.setAdapter(new ImagePagerAdapter(tradePages));
		viewPager.setOnPageChangeListener(new TradePageChangeListener(TradeAllAct.this));
		
		releaseIcon = (ImageView)findViewById(R.id.phone_ace_mine_ico_fatie);
		releaseIcon.setVisibility(View.VISIBLE);
		postCountLayout = findViewById(R.id.phone_ace_layou_post_pr_layout_id);
		postNumberText = (TextView) findViewById(R.id.phone_ace_text_post_number);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		//全部
		allTitle.setOnClickListener(new TradeAllTabClickListener(TradeAllAct.this, 0));
		//出售
		sellTitle.setOnClickListener(new TradeAllTabClickListener(TradeAllAct.this, 1));
		//求购
		buyTitle.setOnClickListener(new TradeAllTabClickListener(TradeAllAct.this, 2));
		//交换
		exchangeTitle.setOnClickListener(new TradeAllTabClickListener(TradeAllAct.this, 3));
		
		//进入发布主题列表
		releaseIcon.setOnClickListener( new TradeAllPublishClickListener(TradeAllAct.this));
		//进入发布主题列表
		postCountLayout.setOnClickListener(new TradeAllSendingClickListener(TradeAllAct.this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		viewPager.setCurrentItem(0);
		// Only the first page loads at start; the other pages are not refreshed here.
		tradePages.get(0).onRefresh();
	}
	
	public void registerSendSizeReceiver() {
		// The receiver forwards its events to sendSizeHandler; onDestroy unregisters it.
		sendSizeReceiver = new SendSizeBroadcastReciver(sendSizeHandler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solrano.action.broad.sendsize.yy");
		registerReceiver(sendSizeReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_trade_all);
		exitOnBack = false;
		// List order must match the tab indexes 0 to 3 passed to TradeAllTabClickListener: all, sell,
		// buy, exchange.
		allPage = new TopicListController(this,0,1);
		tradePages = new ArrayList<TopicListController>();
		tradePages.add(allPage);
		tradePages.add(new TopicListController(this,26,2));
		tradePages.add(new TopicListController(this,25,2));
		tradePages.add(new TopicListController(this,27,2));
		initCursor();
		// initViews must run before initData and initListeners, since both use views it looks up;
		// initData also expects tradePages to hold page 0.
		initViews();
		initData();
		initListeners();
		
		//注册发送事件
		registerSendSizeReceiver();
		//设置首页的草稿数量
		updatePostCount(ArticleStore.countDrafts(context));
		
		ActivityStackManager.finishOtherActivities(className);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sendSizeReceiver);
		// If another instance of this activity has since replaced the static list in its own
		// onCreate, that newer list no longer contains this allPage and is kept.
		if (tradePages != null && tradePages.contains(allPage)) {
			tradePages = null;
		}
	}
}
