/*
 * Saves the group notice for the activity's ownerId on a background thread. onPreExecute disables
 * actionButton and shows a progress dialog. onSaveNoticeResult re-enables the button, dismisses
 * the dialog, shows a happy or sad tip toast, and redraws the activity. Because the button is
 * disabled for the whole request, repeated taps cannot start a second save meanwhile.
 */
package com.solrano.message.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.message.friend.util.TipToast;
import com.solrano.message.lexunframemessageback.GroupApi;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.message.media.FileUtils;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.StringIds;

public class GroupNoticeSaveTask extends AsyncTask<Integer, Void, BaseJsonBean> {

	final GroupNoticeCenter activity;

	public GroupNoticeSaveTask(GroupNoticeCenter activity) {
		this.activity = activity;
	}

	/**
	 * 后台加载数据
	 */
	protected BaseJsonBean saveNotice(Integer... params) {
		return GroupApi.saveGroupNotice(activity.ownerId);
	}

	/**
	 * 数据加载完成后处理
	 */
	protected void onSaveNoticeResult(BaseJsonBean result) {
		super.onPostExecute(result);
		FileUtils.dismissProgress();
		// Re-enabled before the result is checked, so the button comes back even when the result
		// is null.
		activity.actionButton.setEnabled(true);
		// 正常执行返回，但如果服务器出现异常那么仍然会有提示
		if (result != null) {
			if (result.result == 1) {
				TipToast.show(activity.context, 0.7f, 2000, DrawableRes.messager_ico120_happy, result.msg);
			} else {
				// Uses the generic failure text when the server sends no message.
				String msg = (result.msg != null && !TextUtils.isEmpty(result.msg))? result.msg: 
					activity.context.getString(StringIds.groups_text_modify_groupchat_failure_label);
				TipToast.show(activity.context, 0.7f, 2000, DrawableRes.messager_ico120_sad, msg);
			}
		}
		// Runs for every result, including null, which shows no toast.
		activity.refreshView();
	}

	@Override
	protected BaseJsonBean doInBackground(Integer... params) {
		return saveNotice(params);
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		onSaveNoticeResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.actionButton.setEnabled(false);
		FileUtils.showProgress(activity.context, StringIds.message_send_request, true);
		super.onPreExecute();
	}
	
}
