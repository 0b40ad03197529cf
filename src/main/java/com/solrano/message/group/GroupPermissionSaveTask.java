/*
 * Sends the chosen group permission to the server and reports the outcome. onPreExecute shows a
 * progress dialog, and doInBackground sends params[0] with the activity's groupId. The result
 * handler dismisses the dialog, shows a toast, reloads the group from the local database, and
 * redraws the activity. A success toast closes the activity when it ends, through
 * GroupPermissionCallback.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.message.friend.util.TipToast;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.media.FileUtils;
import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.StringIds;

/**
 * 保存选择权限
 */
public class GroupPermissionSaveTask extends AsyncTask<Integer, Void, BaseJsonBean> {

	final GroupPermissionSetAct activity;

	public GroupPermissionSaveTask(GroupPermissionSetAct activity) {
		this.activity = activity;
	}

	/**
	 * 后台加载数据
	 */
	protected BaseJsonBean savePermission(Integer... params) {
		// With no argument, no request is made. The null result skips the toast, but the group is
		// still reloaded and redrawn.
		return (params != null && params.length > 0)? GroupApi.setGroupPermission(activity.groupId, params[0], activity.context): null;
	}

	/**
	 * 数据加载完成后处理
	 */
	protected void onSavePermissionResult(BaseJsonBean result) {
		super.onPostExecute(result);
		FileUtils.dismissProgress();
		// 正常执行返回，但如果服务器出现异常那么仍然会有提示
		if (result != null) {
			if (result.result == 1) {
				MessageToast toast = new MessageToast(activity.context, 0.5f, 0.0f, DrawableRes.messager_ico120_tip,
						result.msg);
				toast.setDuration(2000L);
				toast.setOnFinishListener(new GroupPermissionCallback(this));
				// When the activity is already finishing, no toast is shown, so the finish
				// listener never runs.
				if (!activity.isFinishing()) {
					toast.show();
				}
			} else {
				String msg = (result.msg != null && !TextUtils.isEmpty(result.msg))? result.msg: 
					activity.context.getString(StringIds.groups_text_modify_groupchat_failure_label);
				// The failure tip uses the application context, while the success toast uses the
				// activity's context.
				TipToast.show(activity.context.getApplicationContext(), 0.7f, 2000, DrawableRes.messager_ico120_sad, msg);
			}
		}
		
		//刷新数据
		GroupDao opt = new GroupDao(activity.context);
		activity.group = opt.queryGroup(activity.groupId);
		activity.refreshView();
	}

	@Override
	protected BaseJsonBean doInBackground(Integer... params) {
		return savePermission(params);
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		onSavePermissionResult(result);
	}

	@Override
	protected void onPreExecute() {
		FileUtils.showProgress(activity.context, StringIds.message_send_request, true);
		super.onPreExecute();
	}
	
}
