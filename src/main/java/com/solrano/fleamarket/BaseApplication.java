/*
 * Application subclass that holds app-wide static state which screens read and change: refresh
 * flags, current forum and tab, screen size, city info and the cache path. onCreate sets the API
 * mode and debug logging and builds the location helper. It then publishes the static context and
 * instance and starts the map manager. Next it fills DeviceInfo and ClientInfo and installs the
 * crash handler. It configures the image loader, starts a cache thread and the city service, opens
 * statistics and registers a connectivity receiver. Only in the main process does it start the
 * message centre alarm.
 */
package com.solrano.fleamarket;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.solrano.common.client.ClientInfo;
import com.solrano.common.device.DeviceInfo;
import com.solrano.common.util.DebugLog;
import com.solrano.fleamarket.bean.MyCityInfo;
import com.solrano.fleamarket.service.CityInfoService;
import com.solrano.fleamarket.data.MenuTable;
import com.solrano.fleamarket.task.PhotoUploader;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.LocationHelper;
import com.solrano.fleamarket.util.LocationListener;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.login.utils.PreferenceUtils;
import com.solrano.lexunspecalwindow.receiver.WlanStatusChangeReceiver;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.application.AppInitManager;
import com.solrano.message.lexunframeservice.control.ProcessNameHelper;
import com.solrano.sjgslib.api.ApiUrls;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenritro.statistics.storage.StatisticsManager;

import java.io.File;

public class BaseApplication extends Application {
	/**
	 * Assigned in onCreate, so getAppContext returns null before Application.onCreate has run.
	 */
	public static Context appContext;
	public static Context getAppContext() {
		return appContext;
	}
	public static Bundle sharedBundle;
	public static int appState = 0;
	public static int appMode = 0;
	private static BaseApplication instance = null ;
	/* 缓存目录 */
	public static String cachePath = "";
	public static boolean isTestDevice = true;

	public static boolean hasStarted = false;
	public static int launchCount;
	public static boolean hasNetwork;
	public static boolean hasLocation;

	public static boolean isFirstRun = true;
	public boolean initialized = true;
	public static boolean isUpdating = false;
	
	public static MyCityInfo cityInfo = null;

	/* 发布版使用正式的定位key */
	public static boolean releaseMode = false;
	/* 首页启动时检查一次升级 */
	public static boolean needCheckUpdate = true;
	/* 登录状态或列表条件改变后, 列表回到前台时重新加载 */
	public static boolean needRefresh = false;
	/* 发帖成功后个人中心重新加载 */
	public static boolean needReloadMyself = false;
	public static boolean refreshLottery = false;
	/* 当前交易列表的论坛id */
	public static int currentForumId = 0;
	public static int currentTab = 0;
	public static boolean allCitySelected = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * Only the first call takes effect; while cityInfo is non-null, later calls with another city
	 * are ignored.
	 */
	public static void setCityInfo(int cId, String cName, String areaCode,String postCode,String phoneCode) {
		if (cityInfo == null) {
			cityInfo = new MyCityInfo(cId, cName,areaCode,postCode,phoneCode);
		}
	}

	public PhotoUploader photoUploader;
	
	public BMapManager mapManager = null;
	public String mapKey = null;
	
	/* 定位助手 */
	LocationHelper locationHelper;

	public static BaseApplication getInstance() {
		return instance;
	}
	
	/**
	 * 初始化图片加载器
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Resolved once and then reused through the static cachePath.
		String chacheDirPath = getCachePath(context);
		File cacheDir = new File(chacheDirPath);
		// Thread priority 3, one cached size per image in memory, disk file names from an MD5 of
		// the image URI, no disk size limit, and LIFO so the newest requests load first. This must
		// run before any screen loads images through the singleton.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化百度地图管理器
	 * 
	 * @param context
	 */
	public void initBaiduMap(Context context) {
		mapManager = new BMapManager(context);
		// The key is saved to preferences before init, so it is stored even when init fails.
		PreferenceUtils.putString(context, "map_key", mapKey);
		// A failed init only shows a long toast; mapManager stays set and is still passed on at
		// the end of onCreate.
		if (mapManager.init(mapKey, new MapNetworkListener()) == false) {
			Toast.makeText(getApplicationContext(), "BMapManager  初始化错误!",
					Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * locationHelper is created in onCreate, so this and getLocationClient need onCreate to have
	 * run.
	 */
	public void setLocationListener(LocationListener locationReceiver){
		locationHelper.locationReceiver = locationReceiver;
	}
	
	public LocationClient getLocationClient(){
		return locationHelper.locationClient;
	}

	@Override
	public void onCreate() {
		ApiUrls.setMode(2);
		DebugLog.isDebug = true;
		// mapKey must be set here, before initBaiduMap below stores it and passes it to init.
		mapKey = LocationHelper.apiKey;
		locationHelper =new LocationHelper();
		locationHelper.initLocation(this);
		super.onCreate();
		// appContext and instance are published only after super.onCreate.
		appContext =this;
		instance = this;
		initBaiduMap(this);

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String snStr = null;
		// Since Android 10 an ordinary app may not read the device id; the call then throws and
		// the id stays empty.
		try {
			snStr = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (snStr == null) {
			DeviceInfo.setDeviceId("");
		} else {
			DeviceInfo.setDeviceId(snStr);
		}
		ClientInfo.setProductId("10");
		// ClientInfo stores version code and channel id as strings.
		ClientInfo.setVersionCode(String.valueOf(CommonUtils.getVersionCode(appContext)));
		ClientInfo.setChannelId(String.valueOf(CommonUtils
				.getChannelId(appContext)));
		// PrefUtil.get defaults to 0, so the forum config is reset whenever first_time is absent
		// or stored as 0.
		if (PrefUtil.get(this, "first_time", 0) == 0) {
			ForumConfig.resetForum(appContext);
		}
		if (!isTestDevice) {
			if (DeviceInfo.getDeviceId().equals("359616043743269")) {
				isTestDevice = true;
			}
		}

		photoUploader = PhotoUploader.getInstance(this);

		// Set as the default handler for all threads before the image loader and cache thread
		// start, so uncaught exceptions from them reach it too.
		CrashHandler crashHandler = CrashHandler.getInstance(getApplicationContext());
		// 注册crashHandler
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		
		initImageLoader(getApplicationContext());
		
		// AppCacheInitTask runs on a new plain thread, so onCreate does not wait for it.
		startCacheInit();
		
		//获取市信息
		try {
			// A failure to start the city service is only printed and startup goes on.
			Intent intent = new Intent();
			intent.setClass(BaseApplication.this, CityInfoService.class);
			startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		/* 统计 */
		String tableName = "fleamarket_table";
		// Statistics are kept in the table named fleamarket_table with the entries from MenuTable.
		statisticsManager = StatisticsManager.init(BaseApplication.this,
				MenuTable.entries, tableName, 1);

		/* 断网提示 */
		registerReceiver(new WlanStatusChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		//启动消息中心
		String currentProcessName = ProcessNameHelper
				.getCurrentProcessName(this);
		// Application.onCreate runs in every process of the app. Only the process whose name
		// equals the package name schedules the repeating alarm and gets the map manager.
		if (getPackageName().equals(currentProcessName)) {
			appInitManager = AppInitManager.getInstance(getApplicationContext());
			appInitManager.scheduleRepeatAlarm();
			appInitManager.setMapManager(mapManager);
		}
	}
	
	private StatisticsManager statisticsManager;
	private AppInitManager appInitManager;
	
	/**
	 * 启动图片缓存管理
	 */
	private void startCacheInit() {
		AppCacheInitTask appCacheInitTask = new AppCacheInitTask(this);
		new Thread(appCacheInitTask).start();
	}

	/**
	 * 获取缓存目录路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getCachePath(Context context) {
		// Computed lazily: the first call creates the folder if needed and stores its absolute
		// path, and later calls return the stored path. If an exception occurs, it is printed and
		// the previous value, initially "", is returned.
		try {
			if (TextUtils.isEmpty(cachePath)) {
				File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context,
						"/examplevendor/fleamarket/.cache");
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				cachePath = cacheDir.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachePath;
	}
}
