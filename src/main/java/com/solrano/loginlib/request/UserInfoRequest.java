/*
 * Profile read and edit requests, each a one-line form body posted through PasswordRequest.post
 * with its own failure message. Nick and signature edits act on AppConfig.userId, while the
 * profile read and the avatar change take an explicit user id.
 */
package com.solrano.loginlib.request;

import android.content.Context;

import com.solrano.common.config.AppConfig;
import com.solrano.common.json.bean.BaseJsonBean;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;

/**
 * 读取及修改用户资料（昵称、签名）的请求，不返回null
 */
public class UserInfoRequest {

	/** 用户资料 */
	static final String USER_INFO_URL = "http://login.service.example/userinfo.aspx";
	/** 修改昵称 */
	static final String EDIT_NICK_URL = "http://login.service.example/editnick.aspx";
	/** 修改个性签名 */
	static final String EDIT_SIGN_URL = "http://login.service.example/editsign.aspx";
	/** 修改头像地址 */
	static final String EDIT_FACE_URL = "http://login.service.example/updateface.aspx";

	private Context context;

	public UserInfoRequest(Context context) {
		this.context = context;
	}

	/**
	 * Returns the typed UserInfoJsonBean so callers can read info; the edit methods need only the
	 * base status.
	 */
	public UserInfoJsonBean getUserInfo(int userid) {
		return PasswordRequest.post(context, USER_INFO_URL, "userid=" + userid, UserInfoJsonBean.class,
				"读取用户资料失败");
	}

	public BaseJsonBean modifyNick(String nick) {
		String params = "userid=" + AppConfig.userId + "&nick=" + HttpRequest.encode(nick);
		return PasswordRequest.post(context, EDIT_NICK_URL, params, BaseJsonBean.class, "修改昵称失败");
	}

	public BaseJsonBean modifySignature(String signature) {
		// The signature travels in the content field.
		String params = "userid=" + AppConfig.userId + "&content=" + HttpRequest.encode(signature);
		return PasswordRequest.post(context, EDIT_SIGN_URL, params, BaseJsonBean.class, "修改签名失败");
	}

	/**
	 * UserInfoStore calls this from a background thread after it has updated the local record.
	 */
	public BaseJsonBean modifyFace(int userid, String face) {
		String params = "userid=" + userid + "&face=" + HttpRequest.encode(face);
		return PasswordRequest.post(context, EDIT_FACE_URL, params, BaseJsonBean.class, "修改头像失败");
	}
}
