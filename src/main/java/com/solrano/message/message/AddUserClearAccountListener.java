/*
 * Click handler that empties the add-user screen's password field, and does nothing while that
 * field is still null.
 */
package com.solrano.message.message;

import android.view.View;

class AddUserClearAccountListener implements android.view.View.OnClickListener
{
	final MessageAddNewUserActivity activity;

	AddUserClearAccountListener(final MessageAddNewUserActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(final View v)
	{
		if (activity.passwordEdit != null)
		{
			activity.passwordEdit.setText("");
		}
	}
}
