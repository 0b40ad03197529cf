/*
 * Shows job posts in two tabs, each backed by a TopicListController page created in onCreate. The
 * pages are kept in the static pages list, which initViews passes to the ViewPager's adapter. Tab
 * titles and page swipes are handled by TabClickListener and TabPageChangeListener. A send-size
 * broadcast receiver is given JobCountHandler, and updatePostCount shows or hides the pending-post
 * badge, starting from the draft count.
 */
package com.solrano.fleamarket;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.adapter.ImagePagerAdapter;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.TopicListController;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;

import java.util.ArrayList;
import java.util.List;

public class JobAllAct extends BaseActivity {

    public static String logTag = "TradeAllAct";
    /**
     * Static list shared with other code. onCreate must fill it before initViews builds the
     * adapter.
     */
    public static List<TopicListController> pages;
    /**
     * Remembers the list this instance created, so onDestroy clears pages only if no later
     * instance has replaced it.
     */
    private List<TopicListController> ownPages;

    ImageView cursorImage;
    int cursorWidth;
    int cursorOffset;
    ViewPager viewPager;
    TextView sellTitle;
    TextView buyTitle;

    private View postLayout;//发帖入口
    private ImageView postIcon;
    private TextView postNumberText;//发帖数
    int currentPage = 0;
    int pendingPage = 0;

    private SendSizeBroadcastReciver sendSizeReceiver = null;//发送数广播接收
    private Handler handler = new JobCountHandler(this);

    /**
     * A count above 0 shows the badge and its layout; for example, 3 shows "3". A count of 0 hides
     * both, and a negative count leaves them unchanged.
     */
    void updatePostCount(int articlesCount) {
        if (articlesCount > 0) {
            postLayout.setVisibility(View.VISIBLE);
            postNumberText.setText(articlesCount + "");
            postNumberText.setVisibility(View.VISIBLE);
        } else if (articlesCount == 0) {
            postNumberText.setText("");
            postNumberText.setVisibility(View.GONE);
            postLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to a width of 480 when no screen size is returned. For a 720 px screen: 720/2 =
     * 360, so the cursor is 360*0.8 = 288 wide with a 36 px left margin. Integer division comes
     * first, so 481 gives 240, then 192 and 24.
     */
    private void initCursor() {
        try {
            int screenWidth = 480;
            int[] screenPx = CommonUtils.getScreenSize(activity);
            if (null != screenPx && screenPx.length > 0) {
                screenWidth = screenPx[0];
            }
            cursorWidth = (int) (screenWidth / 2 * 0.8);
            cursorOffset = (int) (screenWidth / 2 * 0.1);

            ViewGroup.LayoutParams layoutParams = cursorImage.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.width = cursorWidth;
            }
            layoutParams = cursorImage.getLayoutParams();
            if (null != layoutParams) {
                ((android.widget.LinearLayout.LayoutParams) layoutParams).setMargins(cursorOffset, 0,
                        0, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (null != titleText) {
            titleText.setText("求职招聘信息");
        }

        sellTitle = (TextView) findViewById(R.id.tradeall_title_sell);
        buyTitle = (TextView) findViewById(R.id.tradeall_title_buy);
        sellTitle.setTextColor(getResources().getColor(R.color.phone_text_color_special_color));

        viewPager = (ViewPager) findViewById(R.id.vPager);
        // A limit of 3 covers both pages, so neither is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(new ImagePagerAdapter(pages));

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

        postIcon = (ImageView) findViewById(R.id.phone_ace_mine_ico_fatie);//论坛发帖
        postIcon.setVisibility(View.VISIBLE);

        postLayout = (View) findViewById(R.id.phone_ace_layou_post_pr_layout_id);
        postNumberText = (TextView) findViewById(R.id.phone_ace_text_post_number);
        cursorImage = (ImageView) findViewById(R.id.question_viewpager_move_line);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sellTitle.setOnClickListener(new TabClickListener(this, 0));
        buyTitle.setOnClickListener(new TabClickListener(this, 1));
        postIcon.setOnClickListener(new JobPublishClickListener(this));//发帖点击
        postLayout.setOnClickListener(new JobSendingClickListener(this));//发帖布局点击
    }

    @Override
    protected void initData() {
        super.initData();
        // Selects the first tab and refreshes only the first page.
        viewPager.setCurrentItem(0);
        pages.get(0).onRefresh();
    }

    public void registerSendSizeReceiver() {
        sendSizeReceiver = new SendSizeBroadcastReciver(handler);
        IntentFilter sendSizeIntentFilter = new IntentFilter();
        sendSizeIntentFilter.addAction("com.solrano.action.broad.sendsize.yy");
        registerReceiver(sendSizeReceiver, sendSizeIntentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_all);

        exitOnBack = false;
        // Both fields point to the same new list, which onDestroy compares by identity.
        pages = ownPages = new ArrayList<TopicListController>();

        pages.add(new TopicListController(this, 37, 2));
        pages.add(new TopicListController(this, 38, 2));

        // initData and initCursor use views found in initViews, so they come after it.
        initViews();
        initData();
        initListeners();
        initCursor();
        registerSendSizeReceiver();//注册发送数广播

        // Seeds the badge with the number of saved drafts.
        updatePostCount(ArticleStore.countDrafts(context));
        ActivityStackManager.finishOtherActivities(className);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerSendSizeReceiver registered in onCreate.
        unregisterReceiver(sendSizeReceiver);
        if (pages == ownPages) {
            pages = null;
        }
    }
}
