/*
 * Submits a new signature and, when the server accepts it, writes the signature the server returns
 * into the local MyInfo record for the given user.
 */
package com.solrano.message.friendlib.request;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.LxResponseBean;
import com.solrano.common.util.TextUtil;
import com.solrano.message.friendlib.dao.MyInfoDao;
import com.solrano.message.friendlib.pagebean.EditSignNamePageBean;

/**
 * 签名API：提交签名到服务器
 */
public class SignNameApi {
	private Context context;
	public SignNameApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 提交签名到服务器
	 * @param signName
	 */
	public EditSignNamePageBean editSignName(int userId, String signName){
		EditSignNamePageBean pageBean = null;
		StringBuilder sbInput = new StringBuilder();
		// userId is not sent; it only selects the local row to update.
		sbInput.append("content=").append(LxResponseBean.encode(signName));
		String url = "http://api.friends.example/cfriend/editsignname.aspx";
		LxResponseBean response = LxResponseBean.request(context, url, sbInput.toString());
		if(response.errorType > 0){
			pageBean = new EditSignNamePageBean();
			pageBean.errortype = response.errorType;
			pageBean.msg = response.errorMsg;
		}
		else{
			String json  = TextUtil.toText(response.content);
			pageBean = null;
			try{
				Gson g = new Gson();
				pageBean = g.fromJson(json, EditSignNamePageBean.class);
			}catch(Exception ex){
				//系统异常
			}
			
			if(pageBean != null){
				// The local value comes from the reply's signname, not the submitted text, and is
				// written only on errortype 0. This DAO call is outside the try, so an exception
				// from it reaches the caller.
				if(pageBean.errortype == 0){
					//提交成功，更新本地我的信息（签名）
					MyInfoDao dao = new MyInfoDao(context);
					dao.updateSignName(userId, pageBean.signname);
				}
			}
			else{
				pageBean = new EditSignNamePageBean();
				pageBean.errortype = 101;
				pageBean.msg = "修改个性签名失败！";
			}
		}
		
		return pageBean;
	}
}
