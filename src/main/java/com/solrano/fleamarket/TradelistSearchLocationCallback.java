/*
 * Location callback for the search list. When a position is picked, it copies the coordinates and
 * every address part into the activity, shows the street and reloads. On cancel it hides the
 * spinner and shows the no-network error.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.fleamarket.util.LocationListener;

class TradelistSearchLocationCallback implements LocationListener {

	final TradelistSearchAct activity;

	TradelistSearchLocationCallback(TradelistSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.hideLoading();
		activity.showErrorById(R.string.public_text_no_network);
		activity.title = "网络错误";
		if (activity.searchMap && activity.locTextView != null) {
			activity.locTextView.setText(activity.title);
		}
	}

	@Override
	public void onPositionPicked(double longitude, double latitude,
			String province, String city, String district, String street,
			String streetNumber, String address) {
		activity.longitude = longitude;
		activity.latitude = latitude;
		activity.province = province;
		activity.city = city;
		activity.district = district;
		activity.street = street;
		activity.streetNumber = streetNumber;
		activity.addrstr = address;
		if (activity.locTextView != null) {
			activity.locTextView.setText(activity.street);
		}
		Log.v(activity.logTag, activity.addrstr + "longitude:"
				+ activity.longitude + ",latitude:" + activity.latitude);

		// reload runs last so that the request sees the newly stored coordinates and address
		// fields.
		activity.reload();
	}
}
