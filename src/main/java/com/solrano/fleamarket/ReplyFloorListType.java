/*
 * Gson type token for List<RlyFloorBean>; subclassing keeps the generic argument available at
 * runtime for deserialization.
 */
package com.solrano.fleamarket;

import com.google.gson.reflect.TypeToken;
import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.List;

class ReplyFloorListType extends TypeToken<List<RlyFloorBean>>
{
	@SuppressWarnings("unused")
	final ReplyActivity activity;

	ReplyFloorListType(ReplyActivity act)
	{
		super();
		activity = act;
	}
}
