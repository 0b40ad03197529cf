/*
 * Map screen that shows a location marker and an address bubble. onCreate reads a type, latitude
 * and longitude in millionths of a degree, and an area name from the Intent. initMapView then sets
 * up the map view, its listeners, a popup overlay, an address search and a LocationOverlay centred
 * on that point. onResume shows the area name as a bubble at the current location data, and the
 * other lifecycle methods forward to the map view. Package-visible fields are read by the separate
 * listener classes that receive this activity.
 */
package com.solrano.message.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.RadioGroup;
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
import com.solrano.common.util.LogUtil;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.application.AppInitManager;
import com.solrano.message.config.MessageConfig;
import com.solrano.message.media.BitmapUtils;
import com.solrano.message.media.FileUtils;
import com.solrano.message.media.IntArrayHolder;

import java.io.File;

public class LocationOverlayDemo extends MessageBaseActivity {
	LocationClient locationClient;
	LocationData locationData = null;

	Context context3 = null;
	MKMapViewListener mapViewListener = null;
	MKMapTouchListener mapTouchListener = null;

	GeoPoint initialPoint = null;

	LocationOverlay locationOverlay = null;
	PopupOverlay popupOverlay = null;

	private View popupView = null;
	private TextView popupText = null;

	MyLocationMapView mapView;
	MapController mapController = null;

	private View backButton = null;
	View sendButton = null;

	RadioGroup.OnCheckedChangeListener checkedListener = null;

	String photoPath = "";
	String areaName = "";

	boolean active = true;

	/**
	 * A type of 1 hides the send button in initMapView; other values leave it visible.
	 */
	int type = 0;

	/**
	 * Coordinates in millionths of a degree, as GeoPoint takes them. Each falls back to 0 when the
	 * Intent lacks it.
	 */
	private int latitude = 0;
	private int longitude = 0;

	MKSearch search = null;
	boolean searching = false;
	/** 地图截图已保存到photoPath */
	volatile boolean mapLoaded = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.solrano_pmsg_activity_locationoverlay);
        
		context3 = this;
		IntArrayHolder.values = CommonUtils.getScreenSize(this);
		// This must run before initMapView, which reads type and initialPoint.
		readIntentExtras();
		initMapView();
    }
    
    private void initMapView(){
    	// An exception part-way through is only logged, so fields assigned after the failing step
    	// stay null.
    	try{
			backButton = findViewById(IdRes.location_back);
			backButton.setOnClickListener(new LocationBackClickListener(this));
	
			sendButton = findViewById(IdRes.location_send);
			sendButton.setOnClickListener(new LocationSendClickListener(this));
	
			if (type == 1) {
				sendButton.setVisibility(View.GONE);
			}
	
			mapViewListener = new LocationMapViewListener(this);
	
			mapView = (MyLocationMapView) findViewById(IdRes.bmapView);
			mapController = mapView.getController();
			mapView.getController().setZoom(20);
			mapView.getController().enableClick(true);
			mapView.setBuiltInZoomControls(true);
	
			BMapManager mMapManager = AppInitManager.getInstance(
					getApplicationContext()).getMapManager();
			// The listener is registered with the map manager held by AppInitManager; the same
			// manager initialises MKSearch below.
			mapView.regMapViewListener(mMapManager, mapViewListener);
			
			// initPopupOverlay builds its PopupOverlay on mapView, so it must come after mapView
			// is looked up.
			initPopupOverlay();
			
			locationClient = new LocationClient(this);
			locationData = new LocationData();
			// initialPoint is null only if readIntentExtras threw; otherwise it exists even for
			// the 0,0 default. Each E6 value is divided by 1e6, so 31230000 becomes 31.23 degrees.
			if (initialPoint != null) {
				locationData.latitude = initialPoint.getLatitudeE6() / 1e6;
				locationData.longitude = initialPoint.getLongitudeE6() / 1e6;
				locationData.accuracy = 0;
				mapController.setCenter(initialPoint);
			}
			mapTouchListener = new LocationMapTouchListener(this);
			mapView.regMapTouchListner(mapTouchListener);
	
			search = new MKSearch();
			search.init(mMapManager, new AddressSearchListener(this));
	
			locationOverlay = new LocationOverlay(this, mapView);
			locationOverlay.setMarker(getResources().getDrawable(
					DrawableRes.messager_icon_map));
			// The overlay draws its marker at locationData, which holds the intent point when one
			// was read.
			locationOverlay.setData(locationData);
			mapView.getOverlays().add(locationOverlay);
			locationOverlay.enableCompass();
			mapView.refresh();
    	}catch(Exception ex){
    		LogUtil.logError(ex);
    	}
    }
    
	/**
	 * Builds a unique PNG path under the app's base directory plus MessageConfig.CacheDirs,
	 * creating that directory if it is missing. The file name is the current time in milliseconds
	 * followed by ".png".
	 */
	public void createPhotoPath() {
		String pathDir = FileUtils.getBaseDir(context3);
		pathDir = pathDir + File.separator + MessageConfig.CacheDirs;
		File dir = new File(pathDir);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		photoPath = pathDir + File.separator + System.currentTimeMillis()
				+ ".png";
	}

	/**
	 * Returns early on a null or empty name. Otherwise it hides any previous bubble, renders
	 * popupText to a bitmap and shows it at locationData converted back to E6, so 31.23 becomes
	 * 31230000.
	 */
	public void showAreaPopup(String areaName) {
		if (areaName == null || TextUtils.isEmpty(areaName)) {
			return;
		}

		popupOverlay.hidePop();
		popupText.setBackgroundResource(DrawableRes.messager_bg_map);
		popupText.setText(areaName);
		popupOverlay
				.showPopup(
						BitmapUtils.captureView(popupText),
						new GeoPoint((int) (locationData.latitude * 1e6),
								(int) (locationData.longitude * 1e6)), 12);
	}

	public void readIntentExtras() {
		try {
			Intent intent = getIntent();
			type = intent.getIntExtra("type", 0);
			latitude = intent.getIntExtra("latitude", 0);
			longitude = intent.getIntExtra("longitude", 0);
			// A missing "areaname" extra becomes "", so showAreaPopup later returns early instead
			// of showing an empty bubble.
			areaName = intent.getStringExtra("areaname");
			if (areaName == null) {
				areaName = "";
			}
			initialPoint = new GeoPoint(latitude, longitude);
		} catch (Exception ex) {
			LogUtil.logError(ex);
		}
	}

	public void initPopupOverlay() {
		popupView = getLayoutInflater().inflate(
				LayoutIds.solrano_pmsg_custom_text_view, null);
		popupText = (TextView) popupView.findViewById(IdRes.textcache);

		LocationPopupClickListener popListener = new LocationPopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, popListener);

		// The overlay is published through a static field on MyLocationMapView. onDestroy clears
		// that field only while it still holds this activity's overlay, so a newer screen's
		// overlay is kept.
		MyLocationMapView.popOverlay = popupOverlay;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null)
			locationClient.stop();
		// The identity check keeps a newer instance's overlay from being cleared when an older
		// screen is destroyed.
		if (MyLocationMapView.popOverlay == popupOverlay)
			MyLocationMapView.popOverlay = null;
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
		// The bubble is shown again on every resume, after the map view has resumed.
		mapView.onResume();
		showAreaPopup(areaName);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
