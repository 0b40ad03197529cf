/*
 * Callback for a location picker: either the user cancelled, or a point was chosen with its
 * address parts.
 */
package com.solrano.fleamarket.util;

public interface LocationListener {
    
    public void onCancel();
    
    public void onPositionPicked(double latitude, double longitude, String provinceName, String cityName,
            String districtName, String address, String streetName, String poiName);
}
