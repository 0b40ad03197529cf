/*
 * Completes the location choice in two stages, a background wait and a UI-thread delivery.
 * onPreExecute disables the confirm button, hides the popup and shows progress. For fromType 2,
 * doInBackground asks the map for a snapshot and polls searched every two seconds until
 * ChooseLocationMapViewListener sets it. onPostExecute builds an intent from geoPoint and the
 * address parts. For fromType 2 that intent becomes the activity result, together with the
 * snapshot path. Otherwise it is also stored in BaseApplication and starts DefaultAct.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.solrano.fleamarket.util.ToastUtil;

public class ChooseLocationSaveTask extends AsyncTask {

    final ChooseLocationAct activity;

    protected String fetchLocation(String as[]) {
        if (activity.fromType == 2) {
            activity.mapView.getCurrentMap();
            // 等待地图截图保存完成
            while (!activity.searched)
                try {
                    Log.v(activity.logTag, "\u6B63\u5728\u83B7\u53D6\u4F4D\u7F6E\u4FE1\u606F...");
                    Thread.sleep(2000L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
        }

        return null;
    }

    protected void onLocationFetched(String s) {
        super.onPostExecute(s);
        activity.confirmButton.setEnabled(true);
        ToastUtil.dismissProgress();
        Intent intent = new Intent();
        // E6 values are degrees times one million, so 39915000 becomes 39.915.
        double latitude = (double) activity.geoPoint.getLatitudeE6() / 1000000D;
        double longitude = (double) activity.geoPoint.getLongitudeE6() / 1000000D;
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("addrstr", activity.addressText);
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        intent.putExtra("district", activity.district);
        intent.putExtra("street", activity.street);
        intent.putExtra("streetNumber", activity.streetNumber);
        intent.putExtra("sure", true);
        if (activity.fromType == 2) {
            intent.putExtra("mappath", activity.snapshotPath);
            // -1 is Activity.RESULT_OK, so the caller receives these extras as a successful
            // result.
            activity.setResult(-1, intent);
            activity.finish();
        } else {

            // Null street parts become the text "null" in selectedAddress.
            ChooseLocationAct.selectedAddress=activity.street+activity.streetNumber;
            intent.putExtra("searchmap", true);

            // The title falls back from street to district to city: the first non-empty one wins,
            // and city is used even when it is empty.
            if(!TextUtils.isEmpty(activity.street))
                 intent.putExtra("title", activity.street);
            else if(!TextUtils.isEmpty(activity.district))
                intent.putExtra("title", activity.district);
            else
                intent.putExtra("title", activity.city);
            intent.putExtra("orderby", 0);
            intent.putExtra("forumid", 0);
            // The same extras are also published in static BaseApplication fields, together with
            // needRefresh and currentTab 0, alongside the intent that starts DefaultAct.
            BaseApplication.sharedBundle = intent.getExtras();
            BaseApplication.needRefresh = true;
            BaseApplication.currentTab = 0;
            intent.setClass(activity.context, com.solrano.fleamarket.DefaultAct.class);
            activity.startActivity(intent);

        }

    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        // The cast holds because the click listener passes a String array, which Java varargs
        // hands over as the array itself.
        return fetchLocation((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onLocationFetched((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.confirmButton.setEnabled(false);
        activity.popupOverlay.hidePop();
        ToastUtil.showProgress(activity.activity,
                "\u6B63\u5728\u751F\u6210\u4F4D\u7F6E\u4FE1\u606F\uFF0C\u8BF7\u7A0D\u5019...");
    }

    public ChooseLocationSaveTask(ChooseLocationAct chooselocationact) {
        super();
        activity = chooselocationact;
    }
}
