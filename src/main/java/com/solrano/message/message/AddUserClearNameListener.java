/*
 * Click handler that empties the add-user screen's user ID field, and does nothing while that
 * field is still null.
 */
package com.solrano.message.message;

import android.view.View;

class AddUserClearNameListener implements android.view.View.OnClickListener
{
	final MessageAddNewUserActivity activity;

	AddUserClearNameListener(final MessageAddNewUserActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		if (activity.userIdEdit != null)
		{
			activity.userIdEdit.setText("");
		}
	}
}
