/*
 * Handles map view events for ChooseLocationAct. A tap on a map POI starts a reverse geocode for a
 * copy of its point. When the snapshot requested by getCurrentMap arrives, a square region is cut
 * from it and written as PNG to snapshotPath. searched is then set, which ends the wait loop in
 * ChooseLocationSaveTask. The animation, load and move callbacks do nothing.
 */
package com.solrano.fleamarket;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.io.FileOutputStream;

class ChooseLocationMapViewListener
    implements MKMapViewListener
{

    final ChooseLocationAct activity;

    public void onClickMapPoi(MapPoi mapPoi)
    {
        GeoPoint geopoint = mapPoi.geoPt;
        activity.mkSearch.reverseGeocode(new GeoPoint(geopoint.getLatitudeE6(), geopoint.getLongitudeE6()));
        Log.v("MAP", mapPoi.toString());
    }

    public void onGetCurrentMap(Bitmap bitmap)
    {
        activity.prepareSnapshotFile();
        File file = new File(activity.snapshotPath);
        FileOutputStream fileoutputstream = null;
        try
        {
            fileoutputstream = new FileOutputStream(file);
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int k = rect.top;
            // The crop is a square with sides one third of mapCenterArray[0]. It is centred
            // horizontally on mapCenterArray[0]/2 and vertically on mapCenterArray[1]/2, shifted
            // up by half the visible frame's top. With {720, 1280} and top 50: x = 360-120 = 240,
            // y = 640-120-25 = 495, and the side is 240. The +"" and parseInt round trip leaves
            // each int unchanged.
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, Integer.parseInt(activity.mapCenterArray[0] / 2 - activity.mapCenterArray[0] / 6 + ""), Integer.parseInt(activity.mapCenterArray[1] / 2 - activity.mapCenterArray[0] / 6 - k / 2 + ""), activity.mapCenterArray[0] / 3, activity.mapCenterArray[0] / 3);
            if (bitmap1.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fileoutputstream))
            {
                fileoutputstream.flush();
                fileoutputstream.close();
            }
        }
        catch (Exception exception1) {
            exception1.printStackTrace();
        }
        finally
        {
            if (fileoutputstream != null)
            {
                try
                {
                    fileoutputstream.close();
                }
                catch (Exception exception2) {
                    exception2.printStackTrace();
                }
            }
        }
        // searched is set even after a failed write, so the waiting save task goes on, and
        // snapshotPath may then hold no new image.
        activity.searched = true;
    }

    public void onMapAnimationFinish()
    {
    }

    public void onMapLoadFinish()
    {
    }

    public void onMapMoveFinish()
    {
    }

    ChooseLocationMapViewListener(ChooseLocationAct chooselocationact)
    {
        activity = chooselocationact;
    }
}
