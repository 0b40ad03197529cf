/*
 * Sends the given password to the password-check endpoint as a signed GET request and parses the
 * JSON reply into a CheckuserpwdPageBean with Gson. A transport error or an unparseable reply also
 * comes back as a bean carrying errortype and msg, so callers never receive null.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.CheckuserpwdPageBean;

//判断用户密码
public class CheckUserPwd {

	private Context context;

	public CheckUserPwd(Context _context) {
		this.context = _context;
	}

	public CheckuserpwdPageBean CheckPwd(String pwd) {

		StringBuilder params = new StringBuilder();
		// Uri.encode percent-escapes reserved characters, so a password such as "a b&c" goes out
		// as "a%20b%26c" and cannot split into extra parameters.
		params.append("pwd=").append(android.net.Uri.encode(pwd));
		HttpUtil http = HttpUtil.get(this.context,
				"http://client.service.example/checkuserpwd.aspx", params.toString(), "YOUR_SIGN_KEY");

		if (http.mErrorType > 0) {
			CheckuserpwdPageBean bean = new CheckuserpwdPageBean();
			bean.msg = http.mErrorMsg;
			bean.errortype = http.mErrorType;
			return bean;
		}
	
		String strJson = StreamUtil.getStreamString(http.mInStream);
           CheckuserpwdPageBean bean=null;
		try {
			bean = new Gson().fromJson(strJson,
					CheckuserpwdPageBean.class);
		} catch (Exception e) {
			
		}
		if (bean == null) {
			bean = new CheckuserpwdPageBean();
			bean.errortype=101;
            bean.msg="获取数据失败！";
		}
		return bean;

	}

}
