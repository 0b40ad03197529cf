/*
 * Runnable that fetches nearby users for the stored coordinates and sex filter through
 * LocationApi, then hands the UserBaseLocationBean to a Handler as Message.obj. Callers fill the
 * fields with the setters before running it. The fetch is skipped unless a Context and a non-empty
 * account are set, although the account is not sent with the request.
 */
package com.solrano.message.location.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrano.common.util.StringUtil;
import com.solrano.message.location.bean.UserBaseLocationBean;

public class NearPersonTask implements Runnable {

	private Context context;
	private String account;
	private String longitude;
	private String latitude;
	private String sex;
	private Handler handler;

	public NearPersonTask(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void run() {

		if (context != null && !StringUtil.isEmpty(account))
			;
		else
			return;

		LocationApi api = new LocationApi(context);
		UserBaseLocationBean result = api.fetchNearbyUsers(longitude, latitude, sex);

		// Without a Handler the result is dropped. With one, msg.obj may be null when the reply
		// could not be parsed.
		if (handler != null) {
			Message msg = new Message();
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
