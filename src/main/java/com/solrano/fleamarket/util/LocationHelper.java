/*
 * Sets up a Baidu LocationClient. It picks the API key once at class load, depending on the
 * application's release mode. initLocation creates the client, applies the key, registers
 * locationListener, applies the request options, and creates a geofence client from the same
 * context.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.os.Vibrator;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrano.fleamarket.BaseApplication;

public class LocationHelper {
    public LocationClient locationClient = null;
    public LocationListener locationReceiver;
    public LocationResultListener locationListener = new LocationResultListener(this);
    public LocationNotifyListener locationCallback = null;
    public static String apiKey = "YOUR_BAIDU_LOCATION_AK";
    public static String tag = "LocTestDemo";
    public Vibrator vibrator;
    public GeofenceClient geofenceClient;
    static {
        // release builds use their own key
        if (BaseApplication.releaseMode) {
            apiKey = "YOUR_BAIDU_LOCATION_RELEASE_AK";
        }
    }

    /**
     * Reads locationClient, so it can only run after initLocation has created the client.
     */
    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);
        // bd09ll is the coordinate type asked for in results.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);
        option.setAddrType("all");

        // The scan span is set to 500, and the timeout to 15 * 1000, which is 15000.
        option.setScanSpan(500);
        option.setTimeOut(15 * 1000);
        option.setPriority(2);
        option.setPoiNumber(10);
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    public void initLocation(Context context) {
        locationClient = new LocationClient(context);
        locationClient.setAK(apiKey);
        locationClient.registerLocationListener(locationListener);
        // Options are applied after the listener is registered and before the geofence client is
        // created.
        configureOption();
        geofenceClient = new GeofenceClient(context);
    }

}
