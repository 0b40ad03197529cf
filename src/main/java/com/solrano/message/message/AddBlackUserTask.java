/*
 * Search variant of LoadBlackUsersTask that takes its keyword from the first execute argument.
 */
package com.solrano.message.message;

/**
 * 按关键字（参数）查找屏蔽的用户
 */
class AddBlackUserTask extends LoadBlackUsersTask {
	private String keyword;

	AddBlackUserTask(MessageUnreceiveActivity activity) {
		super(activity);
	}

	@Override
	protected java.util.List<com.solrano.message.lexunframemessageback.bean.PushSettingBean> doInBackground(String... params) {
		// Stored before calling super, which reads it through activityKeyword; with no argument it
		// is null, and the task loads everything.
		keyword = params != null && params.length > 0 ? params[0] : null;
		return super.doInBackground(params);
	}

	@Override
	String activityKeyword() {
		return keyword;
	}
}
