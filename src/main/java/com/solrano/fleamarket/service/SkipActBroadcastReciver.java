/*
 * Opens a screen when it receives the SKIP_ACTIVITY action. Type 1 shows trade details for
 * topicid, type 2 shows another user's profile for friuserid, and type 3 unregisters this
 * receiver. Missing ids or other types do nothing.
 */
package com.solrano.fleamarket.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrano.fleamarket.MyselfOtherAct;
import com.solrano.fleamarket.TradeDetailAct;

public class SkipActBroadcastReciver extends BroadcastReceiver {

	 @SuppressLint("UseValueOf")
	@Override
	    public void onReceive(Context context, Intent intent) {
	        if (intent.getAction().equals("SKIP_ACTIVITY")) {
	            int type = intent.getIntExtra("type", 0);
	            if(type == 1){
	            	String topicid = intent.getStringExtra("topicid"); 
	            	if(topicid != null){
	            		Intent intent2 = new Intent(context, TradeDetailAct.class);
	            		// The id string is parsed to an Integer, so non-numeric text throws
	            		// NumberFormatException.
	            		intent2.putExtra("topicid",new Integer(topicid));
	            		context.startActivity(intent2);
	            	}
	            }else if(type == 2){
	            	String friuserid = intent.getStringExtra("friuserid"); 
	            	if(friuserid != null){
	            		Intent intent3 = new Intent(context, MyselfOtherAct.class);
	            		intent3.putExtra("userid",new Integer(friuserid));
	            		intent3.putExtra("ismyself", false);
	            		context.startActivity(intent3);
	            	}
	            }else if(type == 3){
	            	// Only a receiver registered through this context can be unregistered here,
	            	// otherwise Android throws IllegalArgumentException.
	            	context.unregisterReceiver(this);
	            }
	        }
	}

}
