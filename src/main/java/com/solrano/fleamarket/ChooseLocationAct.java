/*
 * Map screen for choosing a goods location with the Baidu map SDK. onCreate initialises a
 * BMapManager, reads the intent (display flags, a point given in degrees, address parts), builds
 * the views and then sets up the map view, a popup overlay, a touch listener, an MKSearch and an
 * overlay marking the given point. The many listener classes each receive this activity and work
 * on its package-visible fields. The lifecycle callbacks forward to mapView, and onDestroy stops
 * location and releases the map.
 */
package com.solrano.fleamarket;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solrano.fleamarket.util.LocationHelper;
import com.solrano.lexunlottery.util.CommonUtils;

import java.io.File;

/**
 * “跳蚤市场”商品地址选择
 */
public class ChooseLocationAct extends BaseActivity {
	/** 选中的地理位置 */
	public static String selectedAddress = "";
	/*******************查询组件(MKSearch)******************/
	MKSearch mkSearch = null;
	/**
	 * Address parts come straight from intent extras and are null when absent.
	 */
	String province, city, district, street, streetNumber;
	/*******************定位组件************************/
	LocationClient locationClient;
	LocationData locationData = null;
	/*******************功能数据************************/
	int[] mapCenterArray;
	private boolean showSearch, showBottom;
	boolean movePoint;
	boolean pointMovable = true;
	int showType = 0;
	/**
	 * Coordinates in millionths of a degree, the unit GeoPoint takes.
	 */
	int latE6 = 0;
	int lonE6 = 0;
	boolean searched = false;
	
	/***********************界面组件************************/
	private View searchMapView, unused = null;
	private View bottomLayout;
	private TextView locationText, popupTextView = null;
	EditText locationEdit;
	private Button searchButton;	
	MyLocationMapView mapView = null;
	MapController mapController = null;
	PopupOverlay popupOverlay = null;
	ChooseLocationOverlay locationOverlay = null;
	CompoundButton.OnCheckedChangeListener checkedChangeListener = null;
	private View popupView = null;
	GeoPoint geoPoint = null;
	private BMapManager mapManager;
	private Context appContext = null;
	View confirmButton = null;
	/*************************其他********************************/
	String snapshotPath = "";
	String addressText = "";
	int fromType;

	MKMapViewListener mapViewListener = null;
	MKMapTouchListener mapTouchListener = null;
	
	@Override
	protected void initViews() {
		super.initViews();
		locationText = (TextView) findViewById(R.id.flea_search_location_id);
		searchButton = (Button) findViewById(R.id.include_head_btn_search);
		locationEdit = (EditText) findViewById(R.id.include_title_location_et);
		searchMapView = findViewById(R.id.include_search_map);
		bottomLayout = findViewById(R.id.flea_map_bottom);
		// showBottom and showSearch are set by readIntent, so it must run first; both default to
		// true.
		if(!showBottom){
			bottomLayout.setVisibility(View.GONE);
		}
		if(!showSearch) {
			searchMapView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		searchButton.setOnClickListener(new ChooseLocationSearchClickListener(this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		// readIntent has already replaced a missing address with "".
		locationText.setText(addressText);
	}

	public void showAddress(String address) {
		// A null or empty address leaves the label and popup as they are; otherwise the popup is
		// hidden first. Needs popupOverlay from initPopup.
		if (!TextUtils.isEmpty(address)) {
			popupOverlay.hidePop();
			locationText.setText(address);
		}
	}
	
	public void prepareSnapshotFile() {
		// Only computes a path, "<storage>/lexundemo/location/<current millis>.png", creating the
		// folder if needed; no file is written here.
		String coverRootDir = CommonUtils.getStoragePath(appContext) + File.separator + "lexundemo/location";
		File root = new File(coverRootDir);
		if (root != null && !root.exists()) {
			root.mkdirs();
		}
		long time = System.currentTimeMillis();
		String fileName = time + ".png";
		snapshotPath = coverRootDir + File.separator + fileName;
	}

	public void readIntent() {
		Intent intent = getIntent();
		showSearch = intent.getBooleanExtra("showsearch", true);
		showBottom = intent.getBooleanExtra("showbottom", true);
		movePoint = intent.getBooleanExtra("movepoint", true);
		showType = intent.getIntExtra("type",0);
		// The cast truncates, so 31.2304567 becomes 31230456; a missing extra gives 0, putting the
		// point at 0,0.
		latE6 = (int)(intent.getDoubleExtra("lat", 0) * 1E6);
		lonE6 = (int)(intent.getDoubleExtra("lon", 0) * 1E6);
		addressText = intent.getStringExtra("addrstr");
		fromType = intent.getIntExtra("from", 0);
		province = intent.getStringExtra("province");
		city = intent.getStringExtra("city");
		district = intent.getStringExtra("district");
		street = intent.getStringExtra("street");
		streetNumber = intent.getStringExtra("streetNumber");
		if (addressText == null) {
			addressText = "";
		}
		// geoPoint is always non-null after this, so onCreate always centers the map on it and
		// copies it into locationData.
		geoPoint = new GeoPoint(latE6, lonE6);
	}
	
	
	public void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupTextView = ((TextView)popupView.findViewById(R.id.textcache));
		ChooseLocationPopupListener popupListener = new ChooseLocationPopupListener(this);
		popupOverlay = new PopupOverlay(mapView, popupListener);
		// Published through a static field on MyLocationMapView, so onDestroy clears it only if it
		// still points to this screen's overlay.
		MyLocationMapView.popupOverlay = popupOverlay;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitOnBack = false;
		mapManager = new BMapManager(this);
		// The manager is created and initialised before the layout holding the map view is
		// inflated.
		mapManager.init(LocationHelper.apiKey, new ChooseLocationNetworkListener(this));

		setContentView(R.layout.flea_market_chose_location);
		appContext = this;
		mapCenterArray = CommonUtils.getScreenSize(this);
		
		// readIntent must come before initViews and initData, which read the flags and address it
		// sets.
		readIntent();
		initViews();
		initListeners();
		initData();
		
		confirmButton = findViewById(R.id.flea_search_location_yes);
		confirmButton.setOnClickListener(new ChooseLocationSaveClickListener(this));
		// showType 1 hides the confirm button.
		if(showType == 1){
			confirmButton.setVisibility(View.GONE);
		}
		
		mapViewListener = new ChooseLocationMapViewListener(this);
		
		mapView = (MyLocationMapView) findViewById(R.id.flea_market_location_map);
		mapController = mapView.getController();
		mapView.getController().setZoom(17);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(true);
		BaseApplication app = (BaseApplication) this.getApplication();
		// The listener is registered with the application's map manager, not with the one created
		// above.
		mapView.regMapViewListener(app.mapManager, mapViewListener);

		initPopup();

		locationClient = new LocationClient(this);
		locationData = new LocationData();
		if (geoPoint != null) {
			// Converts the E6 point back to degrees for LocationData, with zero accuracy.
			locationData.latitude = geoPoint.getLatitudeE6() / 1E6;
			locationData.longitude = geoPoint.getLongitudeE6() / 1E6;
			locationData.accuracy = 0;
			mapController.setCenter(geoPoint);
		}

		mapTouchListener = new ChooseLocationMapTouchListener(this);
		mapView.regMapTouchListner(mapTouchListener);

		mkSearch = new MKSearch();
		mkSearch.init(app.mapManager, new ChooseLocationSearchListener(this));
		
		locationOverlay = new ChooseLocationOverlay(this, mapView);
		Resources res = getResources();
		Drawable drawable = res.getDrawable(R.drawable.ico_transaction_locate_big_img);
		locationOverlay.setMarker(drawable);
		locationOverlay.setData(locationData);
		// The overlay is added before refresh so the marker is drawn on first display.
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reports the menu as shown while adding no items.
		return true;
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null)
			locationClient.stop();
		// A newer instance may have replaced the static overlay, in which case that one is left
		// alone.
		if (MyLocationMapView.popupOverlay == popupOverlay)
			MyLocationMapView.popupOverlay = null;
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// Re-shows the address on each resume; popupOverlay already exists because onCreate built
		// it.
		showAddress(addressText);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
