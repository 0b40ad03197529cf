/*
 * Sends the bound message through the MsgServiceControl singleton when the view is clicked, using
 * the application context, the global AppConfig.sendType and a final argument of 0.
 */
package com.solrano.message.view;

import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;

class MessageForwardClickListener implements View.OnClickListener {
	
	final MessageListItem listItem;
	private final MessageBean bean;
	
	MessageForwardClickListener(MessageListItem listItem, MessageBean bean) {
		super();
		this.listItem = listItem;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		MsgServiceControl.getInstance(listItem.context.getApplicationContext()).sendMessageInfo(bean, AppConfig.sendType, 0);
	}

}
