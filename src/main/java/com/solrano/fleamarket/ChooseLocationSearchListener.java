/*
 * Receives map search results for ChooseLocationAct. Address results from reverse geocoding move
 * the location marker and map to activity.geoPoint. They also copy province, city, district,
 * street and street number into the activity, where the save task reads them. POI results are
 * drawn as a MapPoiOverlay that replaces every other overlay, and the map centres on the first POI
 * that has a point. When no POI comes back but city entries do, the cities are listed in a toast.
 * The other callbacks do nothing or only print.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.Iterator;

class ChooseLocationSearchListener
    implements MKSearchListener
{

    final ChooseLocationAct activity;

    /**
     * Applies a reverse-geocode result to activity.geoPoint: it moves the marker and map there and
     * copies the address parts. Nothing happens when info is null or pointMovable is false.
     */
    public void onGetAddrResult(MKAddrInfo info, int error)
    {
        if (info != null && activity.pointMovable) {
            try {
                // The position comes from activity.geoPoint rather than from info, divided by one
                // million; for example, 31230000 gives 31.23.
                activity.locationData.latitude = (double)activity.geoPoint.getLatitudeE6() / 1000000D;
                activity.locationData.longitude = (double)activity.geoPoint.getLongitudeE6() / 1000000D;
                activity.locationData.accuracy = 0.0F;
                activity.locationOverlay.setData(activity.locationData);
                activity.mapController.animateTo(activity.geoPoint);
                activity.mapView.refresh();
                activity.province = info.addressComponents.province;
                activity.city = info.addressComponents.city;
                activity.district = info.addressComponents.district;
                activity.street = info.addressComponents.street;
                activity.streetNumber = info.addressComponents.streetNumber;
                // String.valueOf and append both turn a null part into the text null, so addrstr
                // is never null. The check below rejects only the case where every part is an
                // empty string. For example, a null province with all other parts empty gives
                // "null", which is still shown.
                String addrstr = (new StringBuilder(String
                                                    .valueOf(activity.province)))
                    .append(activity.city).append(activity.district).append(activity.street).append(activity.streetNumber).toString();
                if (addrstr != null && !TextUtils.isEmpty(addrstr)) {
                    activity.addressText = addrstr;
                    activity.showAddress(addrstr);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int i)
    {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int i)
    {
    }

    public void onGetPoiDetailSearchResult(int i, int j)
    {
        System.out.println("onGetPoiDetailSearchResult");
    }

    public void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j)
    {
        // A non-zero error code and a null result both lead to the same fixed not-found toast.
        if (j != 0 || mkpoiresult == null) {
            Toast.makeText(activity.activity, "\u62B1\u6B49\uFF0C\u672A\u627E\u5230\u7ED3\u679C", Toast.LENGTH_LONG).show();
        } else {
        try{
            if (mkpoiresult.getCurrentNumPois() > 0) {
                MapPoiOverlay mapPoiOverlay = new MapPoiOverlay(activity.activity, activity.mapView, activity.mkSearch);
                mapPoiOverlay.setData(mkpoiresult.getAllPoi());
                // Clearing first removes earlier search results and any other overlay, such as the
                // location marker, before the new overlay is added.
                activity.mapView.getOverlays().clear();
                activity.mapView.getOverlays().add(mapPoiOverlay);
                activity.mapView.refresh();
                // x counts POIs that have a point. The map animates only to the first of them,
                // while x is still 0. Entries without pt are skipped entirely.
                int x = 0;
                Iterator<MKPoiInfo> iterator = mkpoiresult.getAllPoi().iterator();
                while (iterator.hasNext()) {
                    MKPoiInfo mkpoiinfo = iterator.next();
                    if (mkpoiinfo.pt != null) {
                        if (x == 0)
                            activity.mapView.getController().animateTo(mkpoiinfo.pt);
                        x++;
                        // The log line is latitude, a comma, then longitude followed directly by
                        // the name, for example 39915000,116404000 and then the name.
                        String poiinfo = (new StringBuilder(String.valueOf(mkpoiinfo.pt.getLatitudeE6()))).append(",").append(mkpoiinfo.pt.getLongitudeE6()).append(mkpoiinfo.name).toString();
                        Log.v("MAP", poiinfo);
                    }
                }
            } else
            if (mkpoiresult.getCityListNum() > 0) {
                // The message is the fixed prefix, then each city followed by a comma, then the
                // fixed suffix, so a comma stays just before the suffix. For cities A and B it
                // reads prefix A,B, suffix.
                String msg = "\u5728";
                for (int i1 = 0; i1 < mkpoiresult.getCityListNum(); i1++) {
                    msg = (new StringBuilder(String.valueOf(msg))).append(mkpoiresult.getCityListInfo(i1).city).toString();
                    msg = (new StringBuilder(String.valueOf(msg))).append(",").toString();
                }
                msg = (new StringBuilder(String.valueOf(msg))).append("\u627E\u5230\u7ED3\u679C").toString();
                Toast.makeText(activity.activity, msg, Toast.LENGTH_LONG).show();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        }
    }

    public void onGetShareUrlResult(MKShareUrlResult mksharurlresult, int i, int j)
    {
    }

    public void onGetSuggestionResult(MKSuggestionResult mksuggestionresult, int i)
    {
        if (mksuggestionresult != null) {
            if (mksuggestionresult.getAllSuggestions() == null);
        }
    }

    public void onGetTransitRouteResult(MKTransitRouteResult mktransitrouteresult, int i)
    {
    }

    public void onGetWalkingRouteResult(MKWalkingRouteResult mkwalkingrouteresult, int i)
    {
    }

    ChooseLocationSearchListener(ChooseLocationAct chooselocationact)
    {
        activity = chooselocationact;
    }
}
