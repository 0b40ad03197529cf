/*
 * Sends a group message option to the server and reports the outcome. onPreExecute opens a
 * progress dialog, and doInBackground sends params[0] as the option for the activity's groupId.
 * onModifyResult then dismisses the dialog, shows a toast, reloads the chat setting for this group
 * and the current user from the local database, and redraws the activity. On success, the activity
 * closes when the toast ends.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.common.config.AppConfig;
import com.solrano.message.friend.util.TipToast;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.message.lexunframemessageback.db.GroupChatSettingDao;
import com.solrano.message.media.FileUtils;
import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.StringIds;

public class GroupMessageSetTask extends AsyncTask<Integer, Void, BaseJsonBean> {

	final GroupMessageSetAct activity;

	public GroupMessageSetTask(GroupMessageSetAct activity) {
		this.activity = activity;
	}

	/**
	 * 后台加载数据
	 */
	protected BaseJsonBean modifyGroupChat(Integer... params) {
		// With no argument, no request is made and null is returned. A null result shows no toast,
		// but the setting is still reloaded and redrawn.
		return (params != null && params.length > 0)? GroupApi.setGroupMessageOption(activity.groupId, params[0], activity.context): null;
	}

	/**
	 * 数据加载完成后处理
	 */
	protected void onModifyResult(BaseJsonBean result) {
		super.onPostExecute(result);
		FileUtils.dismissProgress();
		// 正常执行返回，但如果服务器出现异常那么仍然会有提示
		if (result != null) {
			if (result.result == 1) {
				MessageToast toast = new MessageToast(activity.context, 0.5f, 0.0f, DrawableRes.messager_ico120_tip,
						result.msg);
				
				toast.setDuration(2000L);
				// Finishing the activity is tied to the toast ending, so the message stays visible
				// for its two seconds before the screen closes.
				toast.setOnFinishListener(new GroupMessageSetCallback(this));
				// The toast is shown only while the activity is not finishing.
				if (!activity.isFinishing()) {
					toast.show();
				}
			} else {
				// Uses the local failure text when the server message is null or empty.
				String msg = (result.msg != null && !TextUtils.isEmpty(result.msg))? result.msg: 
					activity.context.getString(StringIds.groups_text_modify_groupchat_failure_label);
				TipToast.show(activity.context, 0.7f, 2000, DrawableRes.messager_ico120_sad, msg);
			}
		}
		
		//刷新数据
		GroupChatSettingDao opt = new GroupChatSettingDao(activity.context);
		activity.chatSetting = opt.query(activity.groupId, AppConfig.userId);
		activity.refreshView();
		
	}

	@Override
	protected BaseJsonBean doInBackground(Integer... params) {
		return modifyGroupChat(params);
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		onModifyResult(result);
	}

	@Override
	protected void onPreExecute() {
		FileUtils.showProgress(activity.context, StringIds.message_send_request, true);
		super.onPreExecute();
	}
	
}
