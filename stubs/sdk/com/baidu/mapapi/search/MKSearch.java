// Stand-in for the Baidu Map SDK 2.x MKSearch. It answers from the local place table (LocalPlaceTable):
// nearby POI search by keyword and radius, POI details, and reverse geocoding to the nearest known place.
// Answers go to the listener on the main thread, as the SDK's do.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKSearch {

	private static final int TYPE_CITY_LIST = 7;
	private static final int TYPE_POI_LIST = 11;
	private static final int TYPE_POI_DETAIL = 52;
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	/** Reverse geocoding gives no address farther than this from every known place (metres). */
	private static final double GEOCODE_RANGE = 20000;
	/** A street number is given only this near the place it belongs to (metres). */
	private static final double STREET_NUMBER_RANGE = 100;
	private static final int PAGE_CAPACITY = 10;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return manager != null;
	}

	/** Returns 0 when the search is under way, -1 when the search was not initialised. */
	public int reverseGeocode(final GeoPoint point) {
		if (listener == null || point == null) {
			return -1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				LocalPlaceTable.Place place = LocalPlaceTable.nearest(point);
				double distance = place == null ? Double.MAX_VALUE : LocalPlaceTable.distance(point, place.point);
				if (distance > GEOCODE_RANGE) {
					listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
					return;
				}
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				info.addressComponents = new MKGeocoderAddressComponent();
				info.addressComponents.province = place.province;
				info.addressComponents.city = place.city;
				info.addressComponents.district = place.district;
				info.addressComponents.street = place.street;
				info.addressComponents.streetNumber = distance <= STREET_NUMBER_RANGE ? place.streetNumber : "";
				info.strAddr = place.province + place.city + place.district + place.street
						+ info.addressComponents.streetNumber;
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	/**
	 * Looks for places whose name or kind holds the keyword within radius metres of the centre. With none
	 * there, the answer lists the cities that hold matching places; with none anywhere, it is an error.
	 */
	public int poiSearchNearBy(final String keyword, final GeoPoint centre, final int radius) {
		if (listener == null || centre == null) {
			return -1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<LocalPlaceTable.Place> found = LocalPlaceTable.search(keyword, centre);
				if (found.isEmpty()) {
					listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
					return;
				}
				MKPoiResult result = new MKPoiResult();
				for (LocalPlaceTable.Place p : found) {
					if (LocalPlaceTable.distance(centre, p.point) <= radius
							&& result.getCurrentNumPois() < PAGE_CAPACITY) {
						MKPoiInfo info = new MKPoiInfo();
						info.uid = p.uid;
						info.name = p.name;
						info.address = p.address();
						info.city = p.city;
						info.pt = p.point;
						info.hasCaterDetails = p.cater;
						result.addPoi(info);
					}
				}
				if (result.getCurrentNumPois() > 0) {
					listener.onGetPoiResult(result, TYPE_POI_LIST, 0);
					return;
				}
				Map<String, MKCityListInfo> cities = new LinkedHashMap<String, MKCityListInfo>();
				for (LocalPlaceTable.Place p : found) {
					MKCityListInfo city = cities.get(p.city);
					if (city == null) {
						city = new MKCityListInfo();
						city.city = p.city;
						cities.put(p.city, city);
						result.addCity(city);
					}
					city.num++;
				}
				listener.onGetPoiResult(result, TYPE_CITY_LIST, 0);
			}
		});
		return 0;
	}

	/** Details exist only for places with restaurant details; the answer tells whether they were found. */
	public int poiDetailSearch(final String uid) {
		if (listener == null) {
			return -1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				LocalPlaceTable.Place place = uid == null ? null : LocalPlaceTable.byUid(uid);
				int error = (place != null && place.cater) ? 0 : ERROR_RESULT_NOT_FOUND;
				listener.onGetPoiDetailSearchResult(TYPE_POI_DETAIL, error);
			}
		});
		return 0;
	}
}
