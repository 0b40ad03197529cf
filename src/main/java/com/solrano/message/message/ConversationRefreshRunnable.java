/*
 * Runs on the conversation list's handler and refreshes the list only when updates are pending.
 * The pending list is cleared afterwards even if the refresh throws.
 */
package com.solrano.message.message;

class ConversationRefreshRunnable implements Runnable
{
	final ConversationRefreshTask task;

	ConversationRefreshRunnable(final ConversationRefreshTask task)
	{
		super();
		this.task = task;
	}

	public void run()
	{
		if (task.conversationList.pendingList.size() > 0)
		{
			try
			{
				task.conversationList.refresh();
				task.conversationList.pendingList.clear();
			}
			catch (Exception e)
			{	
				task.conversationList.pendingList.clear();
			}
		}
	}
}
