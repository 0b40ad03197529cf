/*
 * Requests one page of city information with p and pagesize through the three-argument
 * HttpUtil.get, with no sign key, and parses the JSON reply into a CityInfoPageBean with Gson.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.CityInfoPageBean;

//取得城市信息
public class CityInfoOperate {
	private Context context;

	public CityInfoOperate(Context _context) {
		this.context = _context;
	}

	public CityInfoPageBean GetCityInfoList(int p, int pagesize) {
		// This empty bean is used only for getClass(), which gives Gson its target type.
		CityInfoPageBean pageBean = new CityInfoPageBean();

		StringBuilder params = new StringBuilder();
		params.append("p=").append(p)
				.append("&pagesize=").append(pagesize);
		HttpUtil http = HttpUtil.get(this.context,"http://client.service.example/sclubforumclient.aspx", params.toString());

        // Here and after a failed parse, the method returns null rather than an error bean, so
        // callers must null-check the result.
        if (http.mErrorType > 0) {
            return null;
        }
		
		String strJson = StreamUtil.getStreamString(http.mInStream);
		CityInfoPageBean bean = null;
		try {
			bean = new Gson().fromJson(strJson,
					pageBean.getClass());
		} catch (Exception e) {

		}
		if(bean==null){
			return null;
		}
		else{
			return bean;
		}
	}
}
