/*
 * Handles a tap in the popup list. When the popup's Context is a NearPersonListAct, positions 0, 1
 * and 2 set its sex filter to -1, 0 and 1, store the same value under the "near_sex" preference
 * and reload the location. The popup is closed after every tap.
 */
package com.solrano.message.location.ui;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.common.util.PrefsUtil;
import com.solrano.message.location.NearPersonListAct;

class SexItemClickListener implements AdapterView.OnItemClickListener {
	
	final NearPersonTabPopup owner;
	
	SexItemClickListener(NearPersonTabPopup a){
		owner = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		NearPersonListAct act = null;
		if (owner.context instanceof NearPersonListAct)
			act = (NearPersonListAct) owner.context;
		
		if (act != null) {
			switch (position) {
			case 0: {
				act.setSexFilter(-1);
				PrefsUtil.putInt(owner.context, "near_sex", -1);
				break;
			}
			case 1: {
				act.setSexFilter(0);
				PrefsUtil.putInt(owner.context, "near_sex", 0);
				break;
			}
			case 2: {
				act.setSexFilter(1);
				PrefsUtil.putInt(owner.context, "near_sex", 1);
				break;
			}
			// Any other position leaves the filter and preference as they were but still reaches
			// loadLocation below.
			default:
				break;
			}
			
			act.loadLocation();
		}
		
		//关闭弹出
		owner.dismiss();
	}

}
