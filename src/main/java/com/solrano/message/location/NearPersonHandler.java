/*
 * Runs on the looper it is given, which is the main looper in queryNearUsers, and applies a
 * NearPersonTask result to the screen. It first closes the loading dialog. It then shows the
 * returned users, or an empty list with the server message, or a failure toast. In each case it
 * ends a pending pull-to-refresh.
 */
package com.solrano.message.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrano.common.util.StringUtil;
import com.solrano.common.util.ToastUtil;
import com.solrano.message.location.bean.NearUserBean;
import com.solrano.message.location.bean.UserBaseLocationBean;
import com.solrano.message.media.FileUtils;

import java.util.ArrayList;

class NearPersonHandler extends Handler {
	final NearPersonListAct activity;

	NearPersonHandler(NearPersonListAct activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		FileUtils.dismissLoading();

		// A null obj, or an obj of another type, is treated as a failed download or parse.
		if (msg.obj != null && (msg.obj instanceof UserBaseLocationBean)) {
			UserBaseLocationBean result = (UserBaseLocationBean) msg.obj;
			if (result.list != null) {
				// The sex badge is redrawn here so it matches the filter the query used.
				activity.updateSexView();
				activity.showNearUsers(result.list);
				if (activity.refreshPending) {
					activity.pullRefreshList.onRefreshComplete();
					activity.refreshPending = false;
				}

			} else {
				// Clearing the list stops old results from staying visible under a "no data"
				// message; an empty msg gets default text.
				activity.showNearUsers(new ArrayList<NearUserBean>());
				if (StringUtil.isEmpty(result.msg)) {
					result.msg = "没有数据!";
				}
				ToastUtil.show(activity.context, result.msg);
				if (activity.refreshPending) {
					activity.pullRefreshList.onRefreshComplete();
					activity.refreshPending = false;
				}

			}
		} else {
			ToastUtil.show(activity.context, "数据获取或解析失败！");
			if (activity.refreshPending) {
				activity.pullRefreshList.onRefreshComplete();
				activity.refreshPending = false;
			}
		}
	}

}
