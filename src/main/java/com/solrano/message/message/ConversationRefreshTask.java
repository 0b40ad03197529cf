/*
 * Timer task that passes each tick from the timer thread to the conversation list's handler, where
 * the refresh check runs.
 */
package com.solrano.message.message;

import java.util.TimerTask;

class ConversationRefreshTask extends TimerTask
{	
	final MessageConversationList conversationList;
	
	ConversationRefreshTask(final MessageConversationList conversationList)
	{
		super();
		this.conversationList = conversationList;
	}
	
	public void run()
	{
		conversationList.handler.post(new ConversationRefreshRunnable(this));
	}
}
