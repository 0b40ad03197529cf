/*
 * A MyLocationOverlay on the given MapView, tied to ChooseLocationAct, whose dispatchTap override
 * returns true for every tap and reports it as handled.
 */
package com.solrano.fleamarket;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public class ChooseLocationOverlay extends MyLocationOverlay
{

    final ChooseLocationAct activity;

    @Override
    protected boolean dispatchTap()
    {
        return true;
    }

    public ChooseLocationOverlay(ChooseLocationAct chooselocationact, MapView mapview)
    {
        super(mapview);
        activity = chooselocationact;
    }
}
