/*
 * Closes the activity of the owning GroupPermissionSaveTask when the success toast it is attached
 * to finishes.
 */
package com.solrano.message.group;

import com.solrano.message.view.LogoutListener;

class GroupPermissionCallback implements LogoutListener{

	final GroupPermissionSaveTask task;
	
	GroupPermissionCallback (GroupPermissionSaveTask task){
		this.task = task;
	}
	
	@Override
	public void finishActivity() {
		task.activity.finish();
	}

}
