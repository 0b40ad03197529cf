/*
 * Gson TypeToken capturing ArrayList<RlyFloorBean>, so JSON lists of reply floors deserialize with
 * their element type.
 */
package com.solrano.fleamarket;

import com.google.gson.reflect.TypeToken;
import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.ArrayList;

class RlyFloorListToken extends TypeToken<ArrayList<RlyFloorBean>> {

	final TradeDetailAct activity;

	RlyFloorListToken(TradeDetailAct activity) {
		this.activity = activity;
	}
}
