/*
 * Sends form-style requests to a relative path under a shared base URL, reads the reply as text
 * and parses it into a caller-supplied bean subclass. getBean calls request, which appends a
 * Screenwidth parameter and wraps the HTTP outcome in a CResult. fillBean then turns that CResult
 * into a bean, setting result to 0 with a message when the request failed or the body is empty.
 */
package com.solrano.message.frame.service;

import com.solrano.common.bean.CResult;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.common.util.StreamUtil;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;

import java.io.IOException;

public class ComserviceApi {
    /**
     * Prefixed to every partURL in request; it is public and non-final, so changing it repoints
     * all later requests.
     */
    public static String baseUrl="http://comservice.example/";
	
	/**
	 * Returns the constant 50 whatever the device, so every request carries Screenwidth=50.
	 */
	public static int getScreenWidth(){
		int width=50;
		return width;
	}

	/**
	 * 以GET方式请求接口并填充Bean
	 * @param partURL 接口地址相对URL
	 * @param postData 请求参数
	 * @return
	 */
	public static <T extends BaseJsonBean> T getBean(String partURL, String postData, T bean) {
		CResult cResult = request(partURL, postData , "get");
		@SuppressWarnings("unchecked")
		T table = (T) fillBean(cResult, bean);
		// On a transport error the msg that fillBean took from mResultmsg is replaced with
		// mErrorMsg.
		if (cResult.mIsError) {
			table.result = 0;
			table.msg = cResult.mErrorMsg;
		}
		return table;
	}
	
	/**
	 * 填充一个Bean
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <T extends BaseJsonBean> T fillBean(CResult result, T bean) {
		if (bean == null)
			return null;
		if (result == null) {
			bean.msg = "抱歉,暂未获取任何数据.";
			bean.result = 0;
			return bean;
		}
		if (result.mIsError) {
			bean.msg = result.mResultmsg;
			bean.result = 0;
			return bean;
		}
		if (result.mResultJson == null || result.mResultJson.length() <= 0) {
			bean.msg = "抱歉,暂未获取任何数据.";
			bean.result = 0;
			return bean;
		}
		BaseJsonBean model = JsonParser.parse(result.mResultJson, bean.getClass());
		if (model == null)
			return null;
		// A parsed reply with result 0 and an empty msg counts as success and becomes result 1; a
		// 0 that carries a message stays a failure.
		if (model.result == 0 && model.msg.length() <= 0) {
			model.result = 1;
		}
		return (T) model;
	}
	
	
	private static CResult request(String partURL, String postdata,
			String postMethod) {
		String url = baseUrl + partURL;
		String data="";
		int width = getScreenWidth();
		// Example: postdata "id=3" becomes "id=3&Screenwidth=50", and an empty postdata gives just
		// "Screenwidth=50".
		if (postdata.length() >=1) {
			data = postdata + "&Screenwidth=" + width;
		} else {
			data = "Screenwidth=" + width;
		}
		HttpRequest http = null;
		if (postMethod == "get") {
			http = HttpRequest.get(null, url, data);
		} else {
			http = HttpRequest.post(null, url, data);
		}
		CResult cResult = new CResult();
		cResult.mIsError = http.isError;
		cResult.mHaveNet = http.hasNet;
		cResult.mErrorMsg = http.errorMsg;
		String resultJson = "";
		// The body is read only when the request succeeded; otherwise mResultJson is left unset,
		// and fillBean checks mIsError before it looks at the JSON.
		if (!cResult.mIsError) {
			resultJson = StreamUtil.readString(http.inputStream);
			try {
				http.inputStream.close();
			} catch (IOException e) {
				DebugLog.logException(e);
				ErrorLog.write("httpReqCResult error:"+e.toString());
			}
			if (resultJson != null && resultJson.length() > 0) {
				cResult.mResultJson = resultJson;
			} else {
				cResult.mResultJson = "";
			}
		}
		return cResult;
	}

}
