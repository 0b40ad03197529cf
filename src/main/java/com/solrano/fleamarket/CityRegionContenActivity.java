/*
 * Shows up to five region tabs over a ViewPager of five TopicListFragments, moves a highlight
 * line, and counts pending posts. The static cityRegionMap links each region bean to a tab slot
 * through its position field: 0 to 4 are tabs, and -1 means not shown. When a region picker
 * returns code 20, the chosen area is given a slot if it has none, its fragment is told to select
 * that area, and the pager switches to it. A send-size broadcast receiver is registered in
 * onCreate and unregistered in onDestroy. The draft count from ArticleStore decides whether the
 * post badge is visible.
 */
package com.solrano.fleamarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.fragment.TopicListFragment;
import com.solrano.fleamarket.adapter.RegionPagerAdapter;
import com.solrano.fleamarket.bean.CityRegionBean;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 区域交易内容
 *
 */
@SuppressLint("ResourceAsColor")
public class CityRegionContenActivity extends BaseFragmentActivity {

	private FrameLayout skipLayout;
	private TextView tabOne, tabTwo, tabThree, tabFour,tabFive;
	ImageView moveLine;
	ViewPager viewPager;
	private RegionPagerAdapter pagerAdapter;
	private Resources resources;
	
	private TopicListFragment firstFragment,secondFragment, thirdFragment, fourthFragment,fifthFragment;
	List<Fragment> fragments;
	/**
	 * Starts at 0. No method shown here changes it.
	 */
	int currentIndex = 0;
	/**
	 * Keyed by area id, as onActivityResult looks beans up by "areaid". Being static, it is shared
	 * with other code and outlives this activity, so positions set here carry over to the next
	 * instance.
	 */
	public static Map<Integer ,CityRegionBean> cityRegionMap = new HashMap<Integer,CityRegionBean>();
	
	/**
	 * Set by initLineSize from the screen width.
	 */
	int lineWidth;
	int lineMargin;
	
	 /**
     * 发帖广播接收
     */
    private SendSizeBroadcastReciver sendSizeReceiver = null;
	
	private View postLayout;
    private ImageView postIcon;
    private TextView postNumber;
    /**
     * Given to SendSizeBroadcastReciver in registerSizeReceiver.
     */
    private Handler handler=new CityRegionContentHandler(this);
	
	@Override
	protected void initViews() {
		super.initViews();
		identityMode=0;
		resources = getResources();
		moveLine=(ImageView)findViewById(R.id.question_viewpager_move_line);
		tabOne=(TextView)findViewById(R.id.tv_one);
		tabTwo=(TextView)findViewById(R.id.tv_two);
		tabThree=(TextView)findViewById(R.id.tv_three);
		tabFour=(TextView)findViewById(R.id.tv_four);
		tabFive=(TextView)findViewById(R.id.tv_five);
		skipLayout=(FrameLayout)findViewById(R.id.layout_skip);
		viewPager=(ViewPager)findViewById(R.id.viewpager);
		// With five pages and a limit of 5, the ViewPager keeps all five fragments alive while the
		// user switches pages.
		viewPager.setOffscreenPageLimit(5);
		setTitleText("区域交易");
		//显示城市区域
		showRegionNames(cityRegionMap);
		initFragments();
		
		postIcon=(ImageView)findViewById(R.id.phone_ace_mine_ico_fatie);
		postIcon.setVisibility(View.VISIBLE);
		postLayout=(View)findViewById(R.id.phone_ace_layou_post_pr_layout_id);
		postNumber=(TextView)findViewById(R.id.phone_ace_text_post_number);
		
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		
		postIcon.setOnClickListener(new CityRegionPublishClickListener(this));
        postLayout.setOnClickListener(new CityRegionSendingClickListener(this));
        tabOne.setOnClickListener(new CityRegionTabClickListener(this, 0));
        tabTwo.setOnClickListener(new CityRegionTabClickListener(this, 1));
        tabThree.setOnClickListener(new CityRegionTabClickListener(this, 2));
        tabFour.setOnClickListener(new CityRegionTabClickListener(this, 3));
        tabFive.setOnClickListener(new CityRegionTabClickListener(this, 4));
        viewPager.setOnPageChangeListener(new CityRegionPageChangeListener(this));
		
		setTabOneHighlight();
		//选择城市区域
		skipLayout.setOnClickListener(new CityRegionPickClickListener(this));
	}

	/**
	 * Returns the first non-null bean whose position equals the given one, or null if none matches
	 * or the map is empty. Any exception during iteration is printed, and the method then returns
	 * null.
	 */
	final CityRegionBean findBeanByPosition(int position){
		try {
			//获取页面位置为position的城市区域
			if(cityRegionMap.size() > 0){
        		Iterator<CityRegionBean> iterator = cityRegionMap.values().iterator();
        		while (iterator.hasNext()) {
					CityRegionBean bean = (CityRegionBean) iterator.next();
					if(bean != null && position == bean.position){
						return bean;
					}
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void initFragments(){
		fragments=new ArrayList<Fragment>();
		firstFragment=new TopicListFragment();
		Bundle bundle = new Bundle();
		// Only the first fragment gets an areaId argument, set to 0. The other four start without
		// arguments until selectArea is called on them.
		bundle.putInt("areaId", 0);
		firstFragment.setArguments(bundle);
		secondFragment=new TopicListFragment();
		thirdFragment=new TopicListFragment();
		fourthFragment=new TopicListFragment();
		fifthFragment=new TopicListFragment();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		fragments.add(fourthFragment);
		fragments.add(fifthFragment);
		initLineSize();
	}
	
	/**
	 * 设置动画线的宽度和左边距
	 */
	 private void initLineSize() {
	        try {
	            int[] screenSize = CommonUtils.getScreenSize(activity);
	            // Falls back to 480 when the screen size is null or empty.
	            int screenWidth = 480;
	            if (screenSize != null && screenSize.length > 0) {
	                screenWidth = screenSize[0];
	            }
	            // Integer division runs first. For width 480: 480/6 = 80, so the width is 64 and
	            // the margin is 8. For 1000: 1000/6 = 166, so 132.8 becomes 132 and 16.6 becomes
	            // 16.
	            lineWidth = (int) (screenWidth / 6 * 0.8);
	            lineMargin = (int) (screenWidth / 6 * 0.1);
	            ViewGroup.LayoutParams lp = moveLine.getLayoutParams();
	            if (lp != null) {
	                lp.width = lineWidth;
	            }
	            lp = moveLine.getLayoutParams();
	            if (lp != null) {
	                ((FrameLayout.LayoutParams) lp).setMargins(lineMargin, 0, 0, 0);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	/**
	 * Frees slot 1 for a newly picked area. Positions 1 to 3 move up by one, and positions 4 and
	 * above become -1. Slot 0 and negative values stay unchanged. Example: {0,1,2,3,4} becomes
	 * {0,2,3,4,-1}. Every bean in the map must be non-null.
	 */
	public void advancePositions(Map<Integer ,CityRegionBean> cityMap){
		//将已加载过的页位置后移一页，超出的置为-1
		if(cityMap != null){
			for (Integer key : cityMap.keySet()) {
                CityRegionBean bean = cityMap.get(key);
                if(bean.position >= 1 && bean.position < 4){
                	bean.position += 1;
                	Log.v("ceshi", "end-----pageNumber---->"+bean.position);
                } else if(bean.position >= 4){
                	bean.position = -1;
                	Log.v("ceshi", "end---大于5---pageNumber---->"+bean.position);
                }
            }
		}
	}
	
	/**
	 * Returns the areaid of the last bean in iteration order whose position equals pos. It returns
	 * 0 if none matches or the map is null. Beans must be non-null.
	 */
	public int getAreaIdAtPosition(int pos ,Map<Integer ,CityRegionBean> cityMap){
		if(cityMap != null){
			int areaId = 0;
			for (Integer key : cityMap.keySet()) {
                CityRegionBean bean = cityMap.get(key);
                if(bean.position == pos){
                	areaId = bean.cityRegion.areaid;
                	Log.v("ceshi", "获取城市区域的位置"+areaId);
                }
            }
			return areaId;
		} 
		return 0;
	}
	
	/**
	 * 根据Map显示城市区域名称
	 * @param cityMap
	 */
	private void showRegionNames(Map<Integer ,CityRegionBean> cityMap){
		if(cityMap != null){
			for (Integer key : cityMap.keySet()) {
                CityRegionBean bean = cityMap.get(key);
                if(bean.position == 1){
                	tabTwo.setText(bean.cityRegion.areaname);
                } else if(bean.position == 2){
                	tabThree.setText(bean.cityRegion.areaname);
                } else if(bean.position == 3){
                	tabFour.setText(bean.cityRegion.areaname);
                } else if(bean.position == 4){
                	tabFive.setText(bean.cityRegion.areaname);
                } else if(bean.position == 0){
                	tabOne.setText(bean.cityRegion.areaname);
                }
            }
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Must run after initViews, which builds the fragments list that this adapter pages
		// through.
		pagerAdapter=new RegionPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}
	
	/**
	 * Handler-based, so the receiver can pass results back through CityRegionContentHandler. It
	 * must be registered only once, since onDestroy unregisters this single instance.
	 */
	public void registerSizeReceiver(){
		sendSizeReceiver = new SendSizeBroadcastReciver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solrano.action.broad.sendsize.yy");
        registerReceiver(sendSizeReceiver, filter);
    }
	
	/**
	 * 显示待发帖子数量
	 */
	void updatePostCount(int num){
		// A negative count changes nothing. Zero clears and hides both the number and its layout.
		if(num >0){
			postLayout.setVisibility(View.VISIBLE);
			postNumber.setText(num+"");
			postNumber.setVisibility(View.VISIBLE);
		}else if(num==0){
			postNumber.setText("");
			postNumber.setVisibility(View.GONE);
			postLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 高亮
	 */
	 public void setTabOneHighlight() {
	        if (tabOne != null) {
	            tabOne.setTextColor(resources.getColor(R.color.view_bg01));
	        }
	    }

	    /**
	     * 正常
	     */
	 @SuppressLint("ResourceAsColor")
	public void setTabOneDefault() {
	        if (tabOne != null) {
	            tabOne.setTextColor(resources.getColor(R.color.sptj_title_color));
	        }
	    }
	 
    public void setTabTwoHighlight() {
        if (tabTwo != null) {
            tabTwo.setTextColor(resources.getColor(R.color.view_bg01));
        }
    }
    
    public void setTabTwoDefault() {
        if (tabTwo != null) {
            tabTwo.setTextColor(resources.getColor(R.color.sptj_title_color));
        }
    }
    
    public void setTabThreeHighlight() {
        if (tabThree != null) {
            tabThree.setTextColor(resources.getColor(R.color.view_bg01));
        }
    }
    
    public void setTabThreeDefault() {
        if (tabThree != null) {
            tabThree.setTextColor(resources.getColor(R.color.sptj_title_color));
        }
    }
    
    public void setTabFourHighlight() {
        if (tabFour != null) {
            tabFour.setTextColor(resources.getColor(R.color.view_bg01));
        }
    }
    
    public void setTabFourDefault() {
        if (tabFour != null) {
            tabFour.setTextColor(resources.getColor(R.color.sptj_title_color));
        }
    }
    
    public void setTabFiveHighlight() {
        if (tabFive != null) {
            tabFive.setTextColor(resources.getColor(R.color.view_bg01));
        }
    }
    
    public void setTabFiveDefault() {
        if (tabFive != null) {
            tabFive.setTextColor(resources.getColor(R.color.sptj_title_color));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.v("ceshi", "-----"+resultCode);
    	// This branch reads the "areaid" extra, so it expects non-null data with extras. Code 20
    	// is what CityChangeAct returns when it forwards a child result.
    	if(resultCode==20){
    		int areaid = data.getExtras().getInt("areaid");
    		Log.v("ceshi", areaid+"-----");
    		Log.v("ceshi", "areaid------------>"+areaid);
    		// Areas that are not in the map are ignored.
    		if(cityRegionMap==null || cityRegionMap.get(areaid) == null){
    			return;
    		}
    		Log.v("ceshi", "ctiyMap:"+cityRegionMap.get(areaid).position);
    		CityRegionBean bean = cityRegionMap.get(areaid);
    		int pos = cityRegionMap.get(areaid).position;
    		// The area has no tab yet. Existing tabs shift right, the area takes slot 1, and the
    		// tab labels are rewritten. Slot 0 is never reassigned here.
    		if(pos < 0){
    			advancePositions(cityRegionMap);
    			Log.v("ceshi1", "pos："+pos);
    			pos = 1 ;
    			bean.position = pos;
    			showRegionNames(cityRegionMap);
    		}
    		((TopicListFragment) fragments.get(pos)).selectArea(bean.cityRegion.areaid);
    		viewPager.setCurrentItem(pos);
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before initData and initListeners, because both use the views and
		// fragments it creates.
		setContentView(R.layout.fjtz_nav);
		initViews();
		
		initData();
		initListeners();
		registerSizeReceiver();
		// Runs after initViews, because updatePostCount uses postLayout and postNumber.
		int draftCount = ArticleStore.countDrafts(context);
		updatePostCount(draftCount);//显示草稿
		ActivityStackManager.finishOtherActivities(className);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    // Unregisters the receiver that registerSizeReceiver set up in onCreate.
	    unregisterReceiver(sendSizeReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
