/*
 * Location callback for the publish screen. A cancel shows a network-error toast. A picked
 * position closes the progress indicator and opens the location chooser for a result, seeded with
 * coordinates and an address. If the location button already carries a LocationInfo tag, that
 * tag's lat, lon and address replace the freshly picked ones, so a place chosen earlier takes
 * priority.
 */
package com.solrano.fleamarket;

import android.content.Intent;

import com.solrano.fleamarket.bean.LocationInfo;
import com.solrano.fleamarket.util.LocationListener;
import com.solrano.fleamarket.util.ToastUtil;

class PublishLocationCallback implements LocationListener {

    final PublishAct activity;

    PublishLocationCallback(PublishAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastUtil.showToastRes(activity.activity, R.string.tips_network_error);
    }

    @Override
    public void onPositionPicked(double lon,
            double lat, String province, String city, String district, String street,
            String streetNumber, String addrStr) {

        ToastUtil.dismissProgress();

        Intent intent = new Intent(activity.context, ChooseLocationAct.class);

        if (null != activity.locationButton.getTag()
                && activity.locationButton.getTag() instanceof LocationInfo) {
            LocationInfo locationinfo = (LocationInfo) activity.locationButton
                    .getTag();
            lat = locationinfo.lat;
            lon = locationinfo.lon;
            addrStr = locationinfo.addstr;
        }

        // Only lat, lon and addrStr are forwarded; province, city, district, street and
        // streetNumber are dropped.
        intent.putExtra("from", 2);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("addrstr", addrStr);

        // The button's resource id is also the request code, so the result handler must match on
        // that id.
        activity.startActivityForResult(intent, R.id.publish_transaction_location_id);
    }
}
