/*
 * Turns layout bound changes into handler messages. A top edge below the old bottom counts as
 * hidden, an equal one as unchanged, and anything else as shown. CompositeHandler ignores the
 * unchanged message.
 */
package com.solrano.sendtopic.post;

import android.util.Log;

import com.solrano.sendtopic.view.OnLayoutBoundsListener;

class KeyboardListener implements OnLayoutBoundsListener{

	final CompositeFragment owner;
	
	KeyboardListener(CompositeFragment handler) {
		this.owner = handler;
	}
	
	@Override
	public void onLayoutBounds(int l, int t, int oldt, int oldb) {
		// 1: keyboard hidden, 2: keyboard shown, 3: unchanged
		int what = 2;
		if (t > oldb) {
			what = 1;
		} else if (t == oldb) {
			what = 3;
		}

		Log.e("---", "input-->h: " + t + "  oldh:" + oldb + "   what:" + what);
		owner.handler.sendEmptyMessage(what);

		
	}

}
