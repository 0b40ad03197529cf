/*
 * Opens the chat screen for the bound message's rid when the row is clicked, starting navigation
 * from the list item's context.
 */
package com.solrano.message.view;

import android.view.View;

import com.solrano.message.navigation.ChatNavigator;
import com.solrano.message.lexunframemessageback.bean.MessageBean;

class MessageItemClickListener implements View.OnClickListener {
	
	final MessageListItem listItem;
	private final MessageBean bean;
	
	MessageItemClickListener(MessageListItem listItem, MessageBean bean) {
		super();
		this.listItem = listItem;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		ChatNavigator.open(listItem.context, bean.rid);
	}
	
}
