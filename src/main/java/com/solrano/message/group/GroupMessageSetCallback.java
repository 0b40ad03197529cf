/*
 * Closes the activity of the owning GroupMessageSetTask when the success toast it is attached to
 * finishes.
 */
package com.solrano.message.group;

import com.solrano.message.view.LogoutListener;

class GroupMessageSetCallback implements LogoutListener{

	final GroupMessageSetTask task;
	
	
	GroupMessageSetCallback (GroupMessageSetTask task){
		this.task = task;
	}
	
	@Override
	public void finishActivity() {
		task.activity.finish();
	}

}
