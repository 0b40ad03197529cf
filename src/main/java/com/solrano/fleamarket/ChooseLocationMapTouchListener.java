/*
 * Single, double and long map taps all lead to the same action. Unless the activity's showType is
 * 1, the tapped point is stored in geoPoint and a reverse geocode is started for it.
 * ChooseLocationSearchListener reads that stored point when the address result arrives.
 */
package com.solrano.fleamarket;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class ChooseLocationMapTouchListener
    implements MKMapTouchListener
{

    final ChooseLocationAct activity;

    public void onMapClick(GeoPoint geopoint)
    {
        if (activity.showType != 1) {
            // geoPoint is set before the search starts because the address handler places the
            // marker at geoPoint, not at a point taken from the result.
            activity.geoPoint = geopoint;
            activity.mkSearch.reverseGeocode(geopoint);
        }
    }

    public void onMapDoubleClick(GeoPoint geopoint)
    {
        if (activity.showType != 1) {
            activity.geoPoint = geopoint;
            activity.mkSearch.reverseGeocode(geopoint);
        }
    }

    public void onMapLongClick(GeoPoint geopoint)
    {
        if (activity.showType != 1) {
            activity.geoPoint = geopoint;
            activity.mkSearch.reverseGeocode(geopoint);
        }
    }

    ChooseLocationMapTouchListener(ChooseLocationAct chooselocationact)
    {
        activity = chooselocationact;
    }
}
