/*
 * Searches clubs by name and returns a ClubListPageBean that holds either parsed data or an error
 * code with a message, never null.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.RequestResult;
import com.solrano.common.util.ContentUtil;
import com.solrano.sjgslib.pagebean.ClubListPageBean;

/**
 * 俱乐部搜索接口
 */
public class ClubSearchApi {
	private Context context;

	public ClubSearchApi(Context context) { 
		this.context = context;
	}

	public ClubListPageBean searchClub(String clubname) {
		StringBuilder builder = new StringBuilder();
		// The name is free text, so it is encoded before being placed in the query; the numeric
		// parameters in the other classes are not.
		builder.append("clubname=" + RequestResult.encodeParam(clubname));
 
		ClubListPageBean pbean = null;
		RequestResult acr = RequestResult.request(context, ApiUrls.CLUB_SEARCH_URL,
				builder.toString());
		if (acr.errorType > 0) {
			pbean = new ClubListPageBean();
			pbean.msg = acr.message;
			pbean.errortype = acr.errorType;
		} else {
			String json = ContentUtil.decode(acr.data);
			try {
				pbean = new Gson().fromJson(json, ClubListPageBean.class);
			} catch (Exception e) { 
			}
			// A null or unparseable body becomes errortype 101 with a fixed message, so callers
			// always get a bean to inspect.
			if (pbean == null) {
				pbean = new ClubListPageBean();
				pbean.errortype = 101;
				pbean.msg = "没有搜索到相应的城市！";
			}
		}
		return pbean;
	}
}
