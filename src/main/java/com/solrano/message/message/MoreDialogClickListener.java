/*
 * Handles the option menu for one blocked user in MessageUnreceiveActivity. The dialog closes
 * first; a background thread then removes the user from the blacklist when listed and updates or
 * deletes the push setting. Back on the UI thread, it reloads either the search results or the
 * full list.
 */
package com.solrano.message.message;

import android.app.Dialog;
import android.view.View;

import com.solrano.common.resource.IdRes;
import com.solrano.message.friendlib.request.BlacklistApi;
import com.solrano.message.lexunframemessageback.bean.PushSettingBean;
import com.solrano.message.lexunframemessageback.dao.PushSettingDao;

/**
 * 屏蔽用户的菜单：恢复接收并提示（取消设置），或接收但不提示；黑名单中的用户先移出黑名单
 */
class MoreDialogClickListener implements View.OnClickListener {
	final MessageUnreceiveActivity activity;
	private final Dialog dialog;
	private final PushSettingBean bean;

	MoreDialogClickListener(MessageUnreceiveActivity activity, Dialog dialog, PushSettingBean bean) {
		this.activity = activity;
		this.dialog = dialog;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		dialog.dismiss();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blackitemno above 0 marks a blacklist entry, which is removed before the
				// setting changes.
				if (bean.blackitemno > 0) {
					new BlacklistApi(activity.context).removeFromBlacklist(bean.userid, bean.blackitemno);
				}
				PushSettingDao dao = new PushSettingDao(activity.context);
				// The tips option deletes the setting, restoring normal receipt, while the no-tips
				// option saves state 1. Any other id only does the blacklist step and the refresh.
				if (id == IdRes.message_modify_tips_id) {
					dao.delete(bean.userid, bean.objuserid);
				} else if (id == IdRes.message_modify_receive_notips_id) {
					bean.state = 1;
					dao.save(bean);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Repeats an active search so the list keeps its filter; a null
						// searchKeyword means no search is active.
						if (activity.searchKeyword != null) {
							activity.searchUsers(activity.searchKeyword);
						} else {
							activity.loadBlackUsers();
						}
					}
				});
			}
		}).start();
	}
}
