/*
 * Fetches one page of city records from the city-info URL and parses the decoded body into a
 * CityInfoPageBean.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.RequestResult;
import com.solrano.common.util.ContentUtil;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

public class CityInfoApi {
	private Context context;
	
	public CityInfoApi(Context _c){
		this.context = _c;
	}
	
	/**
	 * 获得城市信息
	 * @param p 第几页
	 * @param pagesize 每页条数
	 */
	public CityInfoPageBean getCityInfo(int p,int pagesize){
		CityInfoPageBean cpb = new CityInfoPageBean();
		
		StringBuilder sb = new StringBuilder();
		sb.append("p=" + p);
		sb.append("&pagesize=" + pagesize);
		
		RequestResult response = RequestResult.request(context, ApiUrls.CITY_INFO_URL, sb.toString());
		Gson gson = new Gson();
		// Unlike the other API classes, a transport error or an unparseable body yields null here,
		// so callers must null-check the result instead of reading errortype. The bean created at
		// the top of the method is always discarded.
		if(response.errorType > 0){
			cpb = null;
		} else {
			String json = ContentUtil.decode(response.data);
			cpb = null;
			try { 
				cpb = gson.fromJson(json, CityInfoPageBean.class);
			} catch (Exception e) {  
			}
			if(cpb == null){
				cpb = null;
			}
		}
		
		return cpb;
	}
	
	
}
