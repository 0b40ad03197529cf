/*
 * Runs a login for an extra account off the UI thread and reports the outcome on the add-user
 * screen. onPreExecute shows a wait dialog, doInBackground passes the string parameters to login,
 * and onPostExecute hands the resulting bean to onLoginResult. onLoginResult dismisses the dialog
 * and branches on the bean's result code. After a successful login, the global token in AppConfig
 * is swapped for the new account's token while its friend list loads, then put back.
 */
package com.solrano.message.message;

import android.content.Intent;
import android.os.AsyncTask;

import com.solrano.common.config.AppConfig;
import com.solrano.message.friendlib.request.FriendApi;
import com.solrano.message.lexunframemessageback.LoginService;
import com.solrano.message.lexunframemessageback.bean.LoginJsonBean;
import com.solrano.message.media.FileUtils;
import com.solrano.message.view.MessageToast;
import com.solrano.common.resource.DrawableRes;
import com.solrano.common.resource.StringIds;

public class AddUserLoginTask<String> extends AsyncTask
{
	final private MessageAddNewUserActivity activity;

	public AddUserLoginTask(final MessageAddNewUserActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected LoginJsonBean login(final String... params)
	{
		try
		{
			final LoginService loginService = new LoginService(activity.context);
			// Exactly two parameters are required, account then password. Any other count, or a
			// null array, yields null, which onLoginResult reports as a generic failure.
			if (params != null && params.length == 2)
			{
				final Object lx = params[0];
				final Object password = params[1];
			
				LoginJsonBean loginResult = loginService.login(lx + "", password + "",activity.targetUserId);
				// 临时使用新账号的 lxt 加载其好友列表，之后恢复原 lxt
				if(null != loginResult && 1 == loginResult.result)
				{
					// Kept so the finally block restores the current account's token even when
					// loading the friend list throws.
					java.lang.String tempSolranoToken = AppConfig.lxt;
					AppConfig.lxt = loginResult.lxt;
					try
					{
						FriendApi friendApi = new FriendApi(activity);
						friendApi.loadFriendList(loginResult.userid);
					}
					catch (Exception e)
					{
						// The login itself succeeded; a friend list load error does not change its result
					}
					finally
					{
						AppConfig.lxt = tempSolranoToken;
					}
				}
				 return loginResult;
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	protected void onLoginResult(LoginJsonBean result)
	{
		super.onPostExecute(result);
		FileUtils.dismissWaitDialog();
		// Code 1 means success: show a toast, clear the form, broadcast the new account, hide the
		// keyboard and close the screen. Code 0 shows the server's own message, and a null bean or
		// any other code shows the generic failure text.
		if (null != result && 1 == result.result)
		{
			if (!activity.isFinishing())
			{
				final MessageToast toast = new MessageToast(activity.context, 0.5f, 0f, DrawableRes.messager_ico120_happy, activity.context
						.getString(StringIds.message_add_account_success));
				toast.setDuration(2000L);
				toast.show();
			}
			activity.clearInputs();
			// 发送新增账号广播
			Intent intent = new Intent("com.android.solrano.pmsg.newUserAdded");
			activity.context.sendBroadcast(intent);
			activity.hideKeyboard();
			activity.finish();
		}
		else if (null != result && 0 == result.result)
		{
			if (!activity.isFinishing())
			{
				final MessageToast _toast = new MessageToast(activity.context, 0.5f, 0f, DrawableRes.messager_ico120_sad, result.msg);
				_toast.setDuration(2000L);
				_toast.show();
			}
		}
		else if (!activity.isFinishing())
		{
			final MessageToast _toast = new MessageToast(activity.context, 0.5f, 0f, DrawableRes.messager_ico120_sad, activity.context
					.getString(StringIds.message_add_account_failure));
			_toast.setDuration(2000L);
			_toast.show();
		}
	}

	@Override
	protected Object doInBackground(final Object... params)
	{
		return login((String[]) (String[]) params);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final Object result)
	{
		onLoginResult((LoginJsonBean) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		FileUtils.showWaitDialog(activity.context, activity.context.getString(StringIds.message_send_request));
	}
}
