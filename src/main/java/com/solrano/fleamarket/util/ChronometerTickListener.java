/*
 * Each tick recomputes elapsed time as the wall clock minus the chronometer base, stores it in
 * lastElapsed and shows it as whole seconds.
 */
package com.solrano.fleamarket.util;

import android.util.Log;
import android.widget.Chronometer;

class ChronometerTickListener implements Chronometer.OnChronometerTickListener {

	final SendReplyHelper owner;
	ChronometerTickListener(SendReplyHelper owner){
		this.owner = owner;
		// -1 means no tick has been handled yet.
		this.lastElapsed = -1;
	}
	long lastElapsed;
	@Override
	public void onChronometerTick(Chronometer arg0) {
		 long cElapsed = System.currentTimeMillis()-arg0.getBase();
		 lastElapsed = cElapsed;
		 Log.v("time", System.currentTimeMillis()+"|"+arg0.getBase());
         // Integer division drops the milliseconds, so an elapsed time of 12345 shows as 12''.
         arg0.setText((cElapsed/1000)+"''");
        
	}

}
