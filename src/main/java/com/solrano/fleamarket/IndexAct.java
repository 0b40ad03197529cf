/*
 * Builds the home screen of a city-scoped flea market forum and routes the user from it to the
 * forum's other screens. onCreate fixes the setup order: views, then city, listeners, data,
 * error-log upload and finally the sliding personal-center menu. The current city lives in
 * ForumConfig and is mirrored into cityNameText, the search hint, tradeTitle and fleaTitle. It is
 * set by setCityInfo, by initCity on first launch, or by the result that CityChangeAct returns to
 * onActivityResult. onClick and the left-swipe check in dispatchTouchEvent record a statistics id
 * and open another screen, usually passing ForumConfig's current forum id.
 */
package com.solrano.fleamarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.solrano.common.net.NetworkUtil;
import com.solrano.common.user.UserIdProvider;
import com.solrano.common.util.ChannelUtil;
import com.solrano.fleamarket.bean.CityRegionBean;
import com.solrano.fleamarket.database.CityInfoDao;
import com.solrano.fleamarket.slidingmenu.SlidingMenu;
import com.solrano.fleamarket.task.ErrorLogTask;
import com.solrano.fleamarket.task.HongbaoOpreateTask;
import com.solrano.fleamarket.task.HongbaoOpreateTask.OpreateType;
import com.solrano.fleamarket.task.SclubAreaTask;
import com.solrano.fleamarket.task.WeatherTask;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.LauncherButtonHelper;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.view.DismissView;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.lexunframeservice.control.UpdateUnreadMsgCountReceiver;
import com.solrano.sjgslib.bean.CityInfoBean;
import com.solrano.sjgslib.bean.SclubAreaBean;
import com.solrano.update.download.UpdateController;
import com.app.fragment.PersonalCenterFragment;
import com.zenritro.statistics.storage.StatisticsManager;

import java.util.List;

/**
 * 首页
 */
@SuppressLint("HandlerLeak")
public class IndexAct extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Assigned to this in onCreate before initViews and initCity run, because both read it.
     */
    Context context;
    private LinearLayout chatLayout;
    private LinearLayout tradeAllLayout;
    private LinearLayout tradeTrendLayout;
    private LinearLayout ztLayout;
    private LinearLayout hotTopicLayout;
    private LinearLayout jobLayout;
    private LinearLayout busQueryLayout;
    private LinearLayout toForumLayout;
    private LinearLayout sendTopicLayout;
    private TextView jobText;
    private TextView cityNameText;
    TextView weatherText;
    private TextView myselfTitleText;
    private ImageView avatarImage;
    private ImageButton menuButton;
    private ImageButton appButton;
    private EditText searchEdit;
    private View cityChangeLayout;
    View hongbaoButton;
    private SlidingMenu slidingMenu;
    PersonalCenterFragment personalCenterFragment;
    List<SclubAreaBean> areaList = null;
    boolean located = false;
    /**
     * Default forum name, replaced from the "forumname" preference on first launch in initCity.
     */
    String forumName = "深圳";
    String locationProvince;
    String locationDistrict;
    /**
     * Both titles follow the current city: a city name X gives "X交易" and "X跳蚤". fleaTitle is sent
     * as the title extra to the list and publish screens.
     */
    private String tradeTitle = "深圳交易";
    private String fleaTitle = "深圳跳蚤";
    String locationCity;
    /**
     * Swipe thresholds in pixels, computed by initDensity. They stay 0 until it runs.
     */
    private float minSwipeX = 0;
    private float maxSwipeY = 0;
    DismissView dismissView;

    /**
     * Passed to startActivityForResult when CityChangeAct is opened.
     */
    private final int cityRequestCode = 100;
    private final int defaultRequestCode = 100;
    private StatisticsManager statistics;
    private UpdateController updateController;
    private SclubAreaTask areaTask = null;
    LocationClient locationClient = null;
    /**
     * Created once in registerUnreadReceiver, then unregistered and set to null in onDestroy.
     */
    private UpdateUnreadMsgCountReceiver unreadReceiver = null;

    /**
     * 设置城市信息
     *
     * @param cityname
     */
    final void setCityInfo(String cityname) {
        //先默认深圳位置
        ForumConfig.saveForum(this, 8646, 20913, 23683, 129, "深圳");
        // The defaults are saved and shown first. A blank name, or a name CityInfoDao cannot find,
        // therefore leaves "深圳" in both ForumConfig and the UI.
        cityNameText.setText("深圳");
        searchEdit.setHint("深圳本地信息");
        tradeTitle = "深圳交易";
        fleaTitle = "深圳跳蚤";

        if (!TextUtils.isEmpty(cityname)) {
            CityInfoDao dao = new CityInfoDao(this);
            CityInfoBean info = dao.findByName(cityname);
            // When a record is found, its forum id, both zt ids, bus id and forum name replace the
            // defaults. For a forum name X, the hint becomes "X本地信息".
            if (info != null) {
                ForumConfig.saveForum(this, info.forumid, info.ztid1, info.ztid2, info.busid,
                        info.forumname);
                cityNameText.setText(info.forumname);
                searchEdit.setHint(info.forumname + "本地信息");
                tradeTitle = info.forumname + "交易";
                fleaTitle = info.forumname + "跳蚤";
            }
        }
    }

    /**
     * Builds the receiver only when none exists yet. If construction throws, the field stays null,
     * and onDestroy then skips the unregister.
     */
    private void registerUnreadReceiver() {
        try {
            // 未读消息接收器注册
            if (unreadReceiver == null) {
                unreadReceiver = new UpdateUnreadMsgCountReceiver(activity, new UnreadCountListener(
                        IndexAct.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The menu is attached to the activity, its layout is inflated, and PersonalCenterFragment is
     * placed into R.id.menu_frame. This runs last in onCreate, so slidingMenu is null until then;
     * dispatchTouchEvent, onClick and onKeyDown all check for null.
     */
    private void initSlidingMenu() {
        // configure the SlidingMenu
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowWidthRes(R.dimen.activity_horizontal_margin);
        slidingMenu.setBehindOffsetRes(R.dimen.activity_horizontal_margin);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 1);
        slidingMenu.setMenu(R.layout.phone_ace_new_personal_center_new);
        personalCenterFragment = new PersonalCenterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, personalCenterFragment).commit();
    }

    /**
     * Uses the location client shared through BaseApplication and gives it this screen's
     * LocationCallback. A running client is stopped first, so start is always called on a stopped
     * client.
     */
    private void initLocation() {
        BaseApplication application = (BaseApplication) getApplication();
        locationClient = application.getLocationClient();
        application.setLocationListener(new LocationCallback(this));
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient.start();
    }

    /**
     * While the "first_time" preference is still 0, the stored forum name is shown, areas are
     * loaded, weather is loaded for the fixed name "深圳", and 1 is stored. Every later launch goes
     * through initLocation instead.
     */
    private void initCity() {
        // 判断是否是第一次进入
        if (PrefUtil.getInt(context, "first_time", 0) == 0) {
            forumName = PrefUtil.getString(IndexAct.this, "forumname", "深圳");
            cityNameText.setText(forumName);
            searchEdit.setHint(forumName + "本地信息");
            tradeTitle = forumName + "交易";
            fleaTitle = forumName + "跳蚤";
            loadCityArea();
            loadWeather("深圳");
            PrefUtil.putInt(context, "first_time", 1);
        } else {
            initLocation();
        }

    }

    /**
     * 加载红包状态
     */
    private void loadHongbaoState() {
        // Requests the bonus state once per creation; initData calls it. BonusStateCallback
        // receives the result.
        HongbaoOpreateTask task = new HongbaoOpreateTask(activity);
        task.setContext(context);
        task.setOpreateType(OpreateType.STATE);
        task.setListener(new BonusStateCallback(this));
        task.start();
    }

    private void initUpdate() {
        // The controller is given the install channel, sid, version code, user id and launcher
        // icon, and checks for an update right away.
        String channel = ChannelUtil.getChannel(activity.getApplicationContext());
        int sid = CommonUtils.getSid(this);
        updateController = new UpdateController(this, true, sid, CommonUtils.getVersionCode(this),
                UserIdProvider.getUserId(),
                channel, R.drawable.fleamarket_ic_launcher);
        updateController.checkUpdate();
    }

    /**
     * Converts 100 dp to pixels and never goes below 100. At density 2.0 this gives 100*2+0.5 =
     * 200.5; at 0.75 it gives 75.5, which is raised to 100.
     */
    private void initDensity() {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            minSwipeX = (100 * density + 0.5f);
            if (minSwipeX < 100) {
                minSwipeX = 100;
            }

            maxSwipeY = (100 * density + 0.5f);
            if (maxSwipeY < 100) {
                maxSwipeY = 100;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上传错误日志
     */
    private void uploadErrorLog() {
        // Starts ErrorLogTask with the application context and application.
        // DefaultActErrorCallback receives its outcome.
        ErrorLogTask task = new ErrorLogTask(this);
        task.setContext(this.getApplicationContext()).setApplication(this.getApplication())
                .setCallback(new DefaultActErrorCallback(this)).start();
    }

    @Override
    protected void initViews() {
        super.initViews();
        //判断是否需要进行自动升级
        if (BaseApplication.needCheckUpdate) {
            initUpdate();
            BaseApplication.needCheckUpdate = false;
        }

        initDensity();//设置密度
        // statistics is assigned here. onClick and dispatchTouchEvent call it without a null
        // check, so initViews must run before any click or touch.
        statistics = StatisticsManager.getInstance(this);
        //上传统计数据
        statistics.uploadStatistics();
        toForumLayout = (LinearLayout) findViewById(R.id.fjtz_btn_to_forum);
        tradeAllLayout = (LinearLayout) findViewById(R.id.fjtz_trade_all);

        chatLayout = (LinearLayout) findViewById(R.id.fjtz_chat);

        hotTopicLayout = (LinearLayout) findViewById(R.id.fjtz_Hot_topic);
        jobLayout = (LinearLayout) findViewById(R.id.fjtz_qyjy_nsjy_btn);
        busQueryLayout = (LinearLayout) findViewById(R.id.fjtz_bus_query);
        sendTopicLayout = (LinearLayout) findViewById(R.id.fjtz_send_new_topic);
        jobLayout = (LinearLayout) findViewById(R.id.fjtz_qyjy_nsjy_btn);

        myselfTitleText = (TextView) findViewById(R.id.fjtz_myself_title);
        searchEdit = (EditText) findViewById(R.id.fjtz_ind_ss_id);
        myselfTitleText = (TextView) findViewById(R.id.fjtz_myself_title);
        weatherText = (TextView) findViewById(R.id.flea_market_city_weather);
        searchEdit = (EditText) findViewById(R.id.fjtz_ind_ss_id);
        jobText = (TextView) findViewById(R.id.ind_nsjy_text_tv);
        ztLayout = (LinearLayout) findViewById(R.id.fjtz_qyjy_syxc_btn);
        tradeTrendLayout = (LinearLayout) findViewById(R.id.fjtz_qyjy_jyfx_btn);
        avatarImage = (ImageView) findViewById(R.id.fjtz_touxiang);
        cityNameText = (TextView) findViewById(R.id.new_market_ico_name);
        cityChangeLayout = (View) findViewById(R.id.to_citychange_layout_id);
        dismissView = (DismissView) findViewById(R.id.flea_market_index_layout);
        menuButton = (ImageButton) findViewById(R.id.flea_market_item_show);
        appButton = (ImageButton) findViewById(R.id.flea_market_to_solrano_app);
        hongbaoButton = findViewById(R.id.flea_market_hongbao_btn_id);
        // While the "IndexAct" preference is 0, the overlay dismissView is shown. Its touches go
        // to IndexTouchListener, which is set in initListeners.
        if (PrefUtil.getInt(activity, "IndexAct", 0) == 0) {
            dismissView.setVisibility(View.VISIBLE);
        } else {
            dismissView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载天气
     */
    public void loadWeather(String cityname) {
        // An empty or null name falls back to "深圳".
        if (TextUtils.isEmpty(cityname)) {
            cityname = "深圳";
        }
        // The task runs only with a network and a name that is not all digits.
        if (NetworkUtil.isNetworkAvailable(context) && !TextUtils.isDigitsOnly(cityname)) {
            WeatherTask task = new WeatherTask(this);
            task.setCity(cityname)
                    .setListener(new WeatherCallback(this));
            task.start();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every view used here is found in initViews, so this method must run after it.
        toForumLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        tradeAllLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        hotTopicLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        busQueryLayout.setOnClickListener(this);
        sendTopicLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        ztLayout.setOnClickListener(this);
        tradeTrendLayout.setOnClickListener(this);
        cityChangeLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        hongbaoButton.setOnClickListener(this);//红包按钮
        findViewById(R.id.fjtz_Local_merchants).setOnClickListener(this);//本地商家
        dismissView.setMOnTouchListener(new IndexTouchListener(this));
    }

    /**
     * Coordinates of the last DOWN and UP pair. The UP values are reset to 0 on each DOWN.
     */
    float downX, upX, downY, upY;

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Watches for a left swipe only while the menu is hidden. With density 2.0 both thresholds
        // are 200.5. A DOWN at (600, 300) followed by an UP at (350, 340) moves 250 left and 40
        // vertically, so TradelistAct opens with fleaTitle. Coordinates of 0 fail the > 0 checks
        // and are ignored.
        boolean bol = false;
        if (null != ev) {
            try {
                if (null != slidingMenu && !slidingMenu.isMenuShowing()) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = ev.getX();
                        upX = 0;
                        downY = ev.getY();
                        upY = 0;
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        upX = ev.getX();
                        upY = ev.getY();
                        if (upX > 0 && downX > 0) {
                            if (downX - upX > minSwipeX && upY > 0
                                    && downY > 0 && Math.abs(upY - downY) < maxSwipeY) {
                                statistics.updateFromConfig(10);
                                Intent i = new Intent(IndexAct.this, TradelistAct.class);
                                i.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                                i.putExtra("title", fleaTitle);
                                startActivity(i);
                                overridePendingTransition(
                                        R.anim.slide_in_right,
                                        android.R.anim.slide_out_right);
                            }
                        }
                    }
                }
                // The event is still dispatched after a swipe is recognized, so child views also
                // receive the UP. If anything throws, the method returns false.
                bol = super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bol;
    }

    @Override
    protected void initData() {
        super.initData();
        // Seeds key 0 of the static cityRegionMap, shared with CityRegionContenActivity, with the
        // "全部" area of id 0 when that key is absent.
        if (null == CityRegionContenActivity.cityRegionMap.get(0)) {
            CityRegionBean cityRegion = new CityRegionBean();
            SclubAreaBean sclubAreaBean = new SclubAreaBean();
            sclubAreaBean.areaname = "全部";
            sclubAreaBean.areaid = 0;
            cityRegion.position = 0;
            cityRegion.cityRegion = sclubAreaBean;
            CityRegionContenActivity.cityRegionMap.put(0, cityRegion);
        }
        loadHongbaoState();

    }

    public void loadCityArea() {

        // When there is no network, only a toast is shown. Otherwise SclubAreaTask fetches the
        // areas of the forum id currently in ForumConfig and hands them to CityListCallback.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(context, R.string.public_text_no_network);
        } else {

            areaTask = new SclubAreaTask(this);
            areaTask.setContext(this).setForumId(ForumConfig.getForumId(this));
            areaTask.setListener(new CityListCallback(this));

            areaTask.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 with data is handled. Any missing int extra falls back to the same
        // ids setCityInfo uses as defaults.
        if (resultCode == 20 && null != data) {
            String cityname = data.getStringExtra("forumname");
            int forumid = data.getIntExtra("forumid", 8646);
            int ztid1 = data.getIntExtra("ztid1", 20913);
            int ztid2 = data.getIntExtra("ztid2", 23683);
            int busid = data.getIntExtra("busid", 129);

            Log.d("cityinfo", "forumname:" + cityname + "--ztid1:" + ztid1 + "--ztid2:" +
                    ztid2 + "--busid:" + busid + "--forumid:" + forumid);
            ForumConfig.saveForum(this, forumid, ztid1, ztid2, busid, cityname);
            cityNameText.setText(cityname);
            searchEdit.setHint(cityname + "本地信息");
            tradeTitle = cityname + "交易";
            fleaTitle = cityname + "跳蚤";
            // The map is cleared so areas of the previous city do not remain. After the clear, key
            // 0 is always absent, so the "全部" entry is always re-added.
            CityRegionContenActivity.cityRegionMap.clear();
            //还原城市地区缓存信息
            if (null == CityRegionContenActivity.cityRegionMap.get(0)) {
                CityRegionBean cityRegion = new CityRegionBean();
                SclubAreaBean sclubAreaBean = new SclubAreaBean();
                sclubAreaBean.areaname = "全部";
                sclubAreaBean.areaid = 0;
                cityRegion.position = 0;
                cityRegion.cityRegion = sclubAreaBean;
                CityRegionContenActivity.cityRegionMap.put(0, cityRegion);
            }
            // Runs after saveForum, so the area request uses the new forum id.
            loadCityArea();
            loadWeather(cityname);
        }
    }

    @Override
    public void onClick(final View view) {
        // Most branches record a numeric statistics id before opening their screen.
        switch (view.getId()) {
            case R.id.flea_market_item_show:
                if (null != slidingMenu) {
                    slidingMenu.toggle();
                }
                break;
            case R.id.to_citychange_layout_id:
                statistics.updateFromConfig(11);
                Intent intent = new Intent();
                // Sends the located city name to CityChangeAct, or null if it was never set.
                intent.putExtra("cityname", locationCity);
                intent.setClass(IndexAct.this, CityChangeAct.class);
                IndexAct.this.startActivityForResult(intent, cityRequestCode);
                break;
            case R.id.flea_market_hongbao_btn_id://点击红包按钮
                statistics.updateFromConfig(50);
                LoginSession loginController = new LoginSession(context);
                // The bonus screen opens only when checkLogin returns true.
                if (loginController.checkLogin(1)) {
                    Intent intent2 = new Intent(activity, BonusMainAct.class);
                    intent2.putExtra("title", "春节红包");
                    activity.startActivity(intent2);
                }
                break;
            case R.id.fjtz_ind_ss_id:
                context.startActivity(new Intent(context, SearchIndexAct.class));
                break;
            case R.id.fjtz_trade_all:
                statistics.updateFromConfig(0);
                context.startActivity(new Intent(context, TradeAllAct.class));
                break;
            case R.id.fjtz_chat:// 聊天说地
                statistics.updateFromConfig(1);
                Intent intent_speake = new Intent(context, TopicsListAct.class);
                intent_speake.putExtra("cid", 21);
                intent_speake.putExtra("title", "聊天说地");
                intent_speake.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                startActivity(intent_speake);
                break;
            case R.id.fjtz_qyjy_nsjy_btn:// 招聘信息
                statistics.updateFromConfig(2);
                startActivity(new Intent(IndexAct.this, JobAllAct.class));
                break;
            case R.id.fjtz_qyjy_jyfx_btn:// 交易风向
                // Records two ids, 47 and 10, then opens the same list as the forum button, sorted
                // with orderby 2.
                statistics.updateFromConfig(47);
                statistics.updateFromConfig(10);
                Intent intent_tradefx = new Intent(IndexAct.this, TradelistAct.class);
                intent_tradefx.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                intent_tradefx.putExtra("title", fleaTitle);
                intent_tradefx.putExtra("orderby", 2);
                startActivity(intent_tradefx);
                overridePendingTransition(R.anim.slide_in_right, android.R.anim.slide_out_right);
                break;
            case R.id.fjtz_qyjy_syxc_btn:
                statistics.updateFromConfig(48);
                Intent intent_zt = new Intent(context, ZtListAct.class);
                intent_zt.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                startActivity(intent_zt);
                break;
            case R.id.fjtz_bus_query:
                statistics.updateFromConfig(8);
                CommonUtils.openWebPage(context, "http://c.fleasite.example/page/index.php");
                break;
            case R.id.fjtz_send_new_topic:
                Intent send_intent = new Intent(context, PublishAct.class);
                send_intent.putExtra("from", 5);
                send_intent.putExtra("titlename", fleaTitle);
                send_intent.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                startActivity(send_intent);
                break;
            case R.id.fjtz_Local_merchants:// 本地商家
                statistics.updateFromConfig(5);
                // The merchant page address is built from a fixed club id of 18 plus the current
                // forum id.
                String url = "http://shop.fleasite.example/ad/forumad.php?adcate=2&clubid="
                        + 18 + "&forumid="
                        + ForumConfig.getForumId(IndexAct.this);
                CommonUtils.openWebPage(context, url);
                break;
            case R.id.fjtz_btn_to_forum:
                statistics.updateFromConfig(10);
                Intent intent_to_forum = new Intent(IndexAct.this, TradelistAct.class);
                intent_to_forum.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                intent_to_forum.putExtra("title", fleaTitle);
                startActivity(intent_to_forum);
                overridePendingTransition(R.anim.slide_in_right, android.R.anim.slide_out_right);
                break;
            case R.id.fjtz_Hot_topic:
                statistics.updateFromConfig(6);
                Intent intent_hot = new Intent(context, HotTopicAct.class);
                intent_hot.putExtra("type", 2);
                intent_hot.putExtra("title", "热门话题");
                intent_hot.putExtra("forumid", ForumConfig.getForumId(IndexAct.this));
                startActivity(intent_hot);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.fjtz_index);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // Calls run in this order because initCity writes to views found in initViews, and
        // listeners attach to those views. The menu comes last, after the layout is in place.
        context = this;
        initViews();
        initCity();
        initListeners();
        initData();
        uploadErrorLog();
        initSlidingMenu();

        ActivityStackManager.setCurrentActName(className);
        //未读消息注册
        registerUnreadReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.v("tuichu", "indexact--ondestro");

        // Stops the shared location client only if it is running. The field is cleared only in
        // that case.
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        if (unreadReceiver != null) {
            unreadReceiver.unregister();
            unreadReceiver = null;
        }
        // Clears the statistics storage when the screen is destroyed.
        if (null != statistics) {
            statistics.clearStorage();
        }
    }

    /**
     * 按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the menu open only closes the menu and returns false. Otherwise handleBackKey
        // decides. Other keys go to super.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != slidingMenu && slidingMenu.isMenuShowing()) {
                slidingMenu.showContent();
            } else {
                ret = handleBackKey(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The launcher button is set up again on every resume.
        LauncherButtonHelper.setupLauncherButton(this, appButton);
    }
}
